/*
 * Holds five values: ints GOTO and GOTYPE, and strings GOID, program and GOURL. Every field has a
 * getter, and every field except program has a setter. toString reports only GOTO, GOID and
 * GOTYPE, so printed output omits program and GOURL.
 */
package cn.vallevan.fscj.model;

public class UMPushCustomBean {

    private int GOTO;
    private String GOID;
    private int GOTYPE;
    private String program;
    private String GOURL;
    public int getGOTO() {
        return GOTO;
    }

    public void setGOTO(int GOTO) {
        this.GOTO = GOTO;
    }

    public String getGOID() {
        return GOID;
    }

    public void setGOID(String GOID) {
        this.GOID = GOID;
    }

    public int getGOTYPE() {
        return GOTYPE;
    }

    public void setGOTYPE(int GOTYPE) {
        this.GOTYPE = GOTYPE;
    }

    public String getGOURL() {
        return GOURL;
    }

    public void setGOURL(String GOURL) {
        this.GOURL = GOURL;
    }

    public String getProgram() {
        return program;
    }

    @Override
    public String toString() {
        return "UMPushCustomBean{" +
                "GOTO=" + GOTO +
                ", GOID='" + GOID + '\'' +
                ", GOTYPE=" + GOTYPE +
                '}';
    }
}
