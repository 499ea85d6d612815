// Stand-in for ShareSDK (needs the social apps and the ShareSDK servers): a share platform.
package cn.sharesdk.framework;

public abstract class Platform {
}
