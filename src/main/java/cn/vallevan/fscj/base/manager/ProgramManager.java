/*
 * Keeps the currently selected program ID in memory only, so it is lost when the process ends. It
 * is null until saveSelectProgramId is first called; getInstance returns one lazily created shared
 * instance.
 */
package cn.vallevan.fscj.base.manager;

import cn.bravalin.module_base.utils.log.CjLog;

public class ProgramManager {

    private static ProgramManager singleton;

    private String programId;

    private ProgramManager() {
    }

    public static ProgramManager getInstance() {
        if (singleton == null) {
            synchronized (ProgramManager.class) {
                if (singleton == null) {
                    singleton = new ProgramManager();
                }
            }
        }
        return singleton;
    }

    /**
     * 保存当前选择的节目id
     * @param programId 当前选择的节目id
     */
    public void saveSelectProgramId(String programId) {
        CjLog.i("saveSelectProgramId programId:" + programId);
        // Any value, including null, replaces the previous selection without checks.
        this.programId = programId;
    }

    /**
     *
     * @return 当前选择的节目id，为null说明用户没有选择某个节目
     */
    public String getCurSelectProgramId() {
        CjLog.i("getCurSelectProgramId programId:" + programId);
        return  programId;
    }
}
