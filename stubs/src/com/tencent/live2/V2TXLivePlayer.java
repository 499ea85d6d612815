// Stand-in for Tencent LiteAV (needs its native engine, a licence and the live servers): the player
// type named in player callbacks.
package com.tencent.live2;

public abstract class V2TXLivePlayer {
}
