// Stand-in for the AliVC player (needs its native engine and the Aliyun live service): key source.
package com.alivc.player;

public interface AccessKeyCallback {
    AccessKey getAccessToken();
}
