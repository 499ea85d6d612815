// Stand-in for the AliVC player (needs its native engine and the Aliyun live service): a key pair.
package com.alivc.player;

public class AccessKey {
    public AccessKey(String accessKeyId, String accessKeySecret) {
    }
}
