/*
 * Forwards program-related interactions to AliQtTracker using the program's id, name and topic
 * name. A null program is silently ignored.
 */
package cn.vallevan.fscj.base.tracker

import cn.vallevan.fscj.data_model.program.result.ProgramListResult

object ProgramEventTracker {
    @JvmStatic
    fun trackProgramBtnClick(program: ProgramListResult?, btnName: String){
        if (program == null) return
        AliQtTracker.trackPipButtonClick(program.programId, program.programName,program.topicName, btnName)
    }

    @JvmStatic
    fun trackProgramPage(program: ProgramListResult?) {
        if (program == null) return
        AliQtTracker.trackProgramInteractionPage(program.programId, program.programName,program.topicName)
    }
}
