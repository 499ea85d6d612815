/*
 * Maps numeric resource codes to media kinds, each carrying a selection limit and a cache subpath.
 */
package cn.bravalin.module_config;

import java.io.Serializable;

public enum FileType implements Serializable {

    IMAGE(10,9,"/cj_cache/image"),VIDEO(20,1,"/cj_cache/video/");

    FileType(int resourceType,int maxSelectCount,String path){
        this.resourceType = resourceType;
        this.maxSelectCount = maxSelectCount;
        this.path = path;
    }

    public int resourceType;
    public String path;
    public int maxSelectCount;
    /**
     * Scans the constants in order, and an unmatched code such as 30 falls back to IMAGE, so the
     * result is never null.
     */
    public static FileType getFileType(int resourceType){
        for(FileType fileType : FileType.values()){
            if(fileType.resourceType == resourceType){
                return fileType;
            }
        }
        return IMAGE;
    }
}
