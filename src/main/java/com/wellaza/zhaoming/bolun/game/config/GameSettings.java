/*
 * Holds static screen-scale factors, a game-state code and a pause flag. Initialize scales the
 * screen against an 800 × 480 layout and resets the state. Pause and resume toggle the flag and,
 * when music is enabled and loaded, pause or replay the background track in GameAssets.
 */
package com.wellaza.zhaoming.bolun.game.config;

import com.badlogic.gdx.Gdx;

public class GameSettings {


    //游戏状态更改

    public static final int GAMEPLAYING = 1;
    public static final int GAMEFINISH = 4;
    //系统相关数据
    public static float widthRatio;
    public static float heightRatio;
    public static int GameState;
    //变量初始化为false，每次关卡开始都要进行初始化
    private static boolean _isGamePause;

    public static void Initialize() {
        // A 1600-pixel-wide screen gives 2.0.
        widthRatio = Gdx.graphics.getWidth() / 800f;
        heightRatio = Gdx.graphics.getHeight() / 480f;
        GameState = GAMEPLAYING;
        _isGamePause = false;
    }

    public static void pause() {
        _isGamePause = true;

        if (GameAssets.gamebgMusic != null && GameData.MUSIC) {
            GameAssets.gamebgMusic.pause();
        }
    }

    public static void resume() {
        _isGamePause = false;

        if (GameAssets.gamebgMusic != null && GameData.MUSIC) {
            GameAssets.gamebgMusic.play();
        }
    }

    public static boolean isPaused() {
        return _isGamePause;
    }

    public static void resetGameState() {
        GameState = GAMEPLAYING;
    }
}
