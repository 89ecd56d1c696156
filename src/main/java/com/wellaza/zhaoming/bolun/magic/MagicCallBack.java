/*
 * Receives a Magic once its flash animation has finished playing.
 */
package com.wellaza.zhaoming.bolun.magic;

/**
 * description：魔法回调接口
 */

public interface MagicCallBack {
    public void onMagicExplored(Magic magic);
}
