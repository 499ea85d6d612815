// Replacement for AgentWeb (com.just.agentweb, not served by any registry here): holds how links to other apps are
// opened (see AgentWeb.Builder.setOpenOtherPageWays).
package com.just.agentweb;

public final class DefaultWebClient {

    private DefaultWebClient() {
    }

    public enum OpenOtherPageWays {
        /** Ask the user before opening another app. */
        ASK
    }
}
