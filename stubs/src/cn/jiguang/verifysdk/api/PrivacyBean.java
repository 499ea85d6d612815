// Stand-in for JVerification (needs a carrier's one-click login): one agreement link on the auth page.
package cn.jiguang.verifysdk.api;

public class PrivacyBean {
    /** The auth page never opens here, so the link is not kept. */
    public PrivacyBean(String name, String url, String separator) {
    }
}
