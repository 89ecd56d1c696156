/*
 * Shows an animated victory board over the game screen and leaves it for the data-select or shop
 * screen through the loading screen. On creation a victory image rises and fades, then a group
 * holding the score board scales in from the centre, and some images tied to the stage number grow
 * after it. The setters store the kill, life and money totals in hidden counters. Each draw call
 * counts visible counters up toward those totals, using timers that start negative as delays.
 * setVisible(true) pauses the game, gives input only to this stage, plays the win music and
 * restarts the count-up; setVisible(false) resumes the game and restores its input.
 */
package com.wellaza.zhaoming.bolun.stage;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.wellaza.zhaoming.bolun.character.numberCharacter;
import com.wellaza.zhaoming.bolun.game.LoadingScreen;
import com.wellaza.zhaoming.bolun.game.NewGameScreen;
import com.wellaza.zhaoming.bolun.game.NewMagicDefence;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.game.config.GameSettings;

public class WinMenu extends MyStage {

    private Texture texture = GameAssets.getTexture("winbackground.jpg");
    /**
     * Takes the 800x480 area at the texture's top-left corner; draw paints it at the origin as the
     * full-screen background.
     */
    private TextureRegion region = new TextureRegion(texture, 800, 480);
    private TextureAtlas atlas = GameAssets.getTextureAtlas("gameui.atlas");
    /**
     * Every Image and ImageButton below looks up its drawable by name in this skin, whose regions
     * come from the gameui atlas.
     */
    private Skin skin = new Skin(Gdx.files.internal("skin/gameUI.json"), atlas);
    // 胜利
    private Image victory = new Image(skin, "victory");
    /**
     * unlock, xl, bx, sd and mf start at scale zero and stay invisible unless the stage-number
     * check in the constructor gives them a scale action.
     */
    private Image unlock, xl, bx, sd, mf, percantage;
    // 计分板
    private Image frame;
    private ImageButton btn_menu, btn_next;
    private Image menu, next;
    // 数据
    private numberCharacter stageNumber, killNumber, moneyNumber, lifeNumber;
    private numberCharacter drawkillNumber, drawmoneyNumber, drawlifeNumber;
    private Group group;

    private boolean isVisible;

    /**
     * Seconds elapsed for each count-up; a negative start is a delay, so the kill, life and money
     * counters start after 1.5, 2.0 and 2.5 seconds.
     */
    private float drawtime1, drawtime2, drawtime3;

    public WinMenu(float width, float height, boolean keepAspectRatio,
                   SpriteBatch batch, Screen screen) {
        super(width, height, keepAspectRatio, batch, screen);
        // 胜利
        victory.setPosition(800 / 2 - victory.getWidth() / 2, 400 / 2 - victory.getHeight());
        unlock = new Image(skin, "vicunlocked");
        unlock.setPosition(400, 240 / 2);
        unlock.setOrigin(unlock.getWidth() / 2, unlock.getHeight() / 2);
        // A centred origin with scale zero makes the later scaleTo grow the image out of its own
        // centre.
        unlock.setScale(0);
        xl = new Image(skin, "xl");
        xl.setPosition(430, 280 / 2);
        xl.setOrigin(xl.getWidth() / 2, xl.getHeight() / 2);
        xl.setScale(0);
        bx = new Image(skin, "bx");
        bx.setPosition(430, 280 / 2);
        bx.setOrigin(bx.getWidth() / 2, bx.getHeight() / 2);
        bx.setScale(0);
        sd = new Image(skin, "sd");
        sd.setPosition(430, 280 / 2);
        sd.setOrigin(sd.getWidth() / 2, sd.getHeight() / 2);
        sd.setScale(0);
        mf = new Image(skin, "magic");
        mf.setPosition(430, 280 / 2);
        mf.setOrigin(mf.getWidth() / 2, mf.getHeight() / 2);
        mf.setScale(0);
        percantage = new Image(skin, "percantage");
        percantage.setPosition(625, 540 / 2);
        // 计分板
        frame = new Image(skin, "framefull");
        frame.setPosition(800 / 2 - frame.getWidth() / 2, 480 / 2 - frame.getHeight() / 2);
        btn_menu = new ImageButton(skin, "buttonunder");
        btn_menu.setPosition(60, 80 / 2);
        btn_next = new ImageButton(skin, "buttonunder");
        btn_next.setPosition(590, 80 / 2);
        menu = new Image(skin, "dfmenu");
        // Centres the label on its button. Disabling touch lets clicks on the label reach the
        // button drawn beneath it.
        menu.setPosition(btn_menu.getX() + btn_menu.getWidth() / 2 - menu.getWidth() / 2, btn_menu.getY() + btn_menu.getHeight() / 2 - menu.getHeight() / 2);
        menu.setOrigin(menu.getWidth() / 2, menu.getHeight() / 2);
        menu.setTouchable(Touchable.disabled);
        next = new Image(skin, "dfnext");
        next.setPosition(btn_next.getX() + btn_next.getWidth() / 2 - next.getWidth() / 2, btn_next.getY() + btn_next.getHeight() / 2 - next.getHeight() / 2);
        next.setOrigin(next.getWidth() / 2, next.getHeight() / 2);
        next.setTouchable(Touchable.disabled);
        // 数值
        stageNumber = new numberCharacter("number2.atlas", "numb");
        stageNumber.setPosition(420, 720 / 2);
        stageNumber.setNumber(GameData.STAGE);
        killNumber = new numberCharacter("number1.atlas", "n");
        killNumber.setNumber(0);
        moneyNumber = new numberCharacter("number1.atlas", "n");
        moneyNumber.setNumber(0);
        lifeNumber = new numberCharacter("number1.atlas", "n");
        lifeNumber.setNumber(0);
        drawkillNumber = new numberCharacter("number1.atlas", "n");
        drawkillNumber.setPosition(290, 540 / 2);
        drawkillNumber.setNumber(0);
        drawmoneyNumber = new numberCharacter("number1.atlas", "n");
        drawmoneyNumber.setPosition(220, 240 / 2);
        drawmoneyNumber.setNumber(0);
        drawlifeNumber = new numberCharacter("number1.atlas", "n");
        drawlifeNumber.setAlignRight();
        drawlifeNumber.setPosition(590, 540 / 2);
        drawlifeNumber.setNumber(0);

        // One scale on this group reveals the whole board at once. The order of addActor is the
        // draw order, so the labels go last to stay on top of their buttons.
        group = new Group();
        group.addActor(frame);
        group.addActor(stageNumber);
        group.addActor(drawkillNumber);
        group.addActor(drawlifeNumber);
        group.addActor(drawmoneyNumber);
        group.addActor(percantage);
        group.addActor(unlock);
        group.addActor(xl);
        group.addActor(bx);
        group.addActor(sd);
        group.addActor(mf);
        group.addActor(btn_menu);
        group.addActor(btn_next);
        group.addActor(menu);
        group.addActor(next);


        addActor(victory);
        addActor(group);

        // Timeline: the victory image rises 250 units over 1 second, then fades for 0.5. The board
        // waits 1 second and reaches full size at 1.5. The unlock images start at 1.7 and finish
        // at 2.0.
        victory.addAction(sequence(moveTo(victory.getX(), victory.getY() + 500 / 2, 1), fadeOut(.5f)));
        // The origin is the centre of the 800x480 screen, so the board grows from the middle.
        group.setOrigin(800 / 2, 480 / 2);
        group.setScale(0);
        group.addAction(delay(1, scaleTo(1, 1, .5f)));
        // Decided once, from GameData.STAGE as read in the constructor. For example, stage 3 grows
        // unlock and mf, and stage 4 grows none of them.
        if (stageNumber.getNumber() == 2) {
            unlock.addAction(delay(1.7f, scaleTo(1, 1, .3f)));
            bx.addAction(delay(1.7f, scaleTo(1, 1, .3f)));
        } else if (stageNumber.getNumber() == 3) {
            unlock.addAction(delay(1.7f, scaleTo(1, 1, .3f)));
            mf.addAction(delay(1.7f, scaleTo(1, 1, .3f)));
        } else if (stageNumber.getNumber() == 5) {
            unlock.addAction(delay(1.7f, scaleTo(1, 1, .3f)));
            sd.addAction(delay(1.7f, scaleTo(1, 1, .3f)));
        } else if (stageNumber.getNumber() == 6) {
            unlock.addAction(delay(1.7f, scaleTo(1, 1, .3f)));
            xl.addAction(delay(1.7f, scaleTo(1, 1, .3f)));
        }

        isVisible = false;

        // The first delay of 1.5 seconds matches the moment the board reaches full scale.
        drawtime1 = -1.5f;
        drawtime2 = -2.0f;
        drawtime3 = -2.5f;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        this.isVisible = visible;
        if (visible) {
            GameSettings.pause();
            // From here on the board shows GameData.STAGE minus one.
            stageNumber.setNumber(GameData.STAGE - 1);
            // MONEY takes the last value given to setMoney, so setMoney has to be called before
            // setVisible(true).
            GameData.MONEY = (int) moneyNumber.getNumber();
            ((NewGameScreen) screen).GetInputMultiplexer().clear();
            ((NewGameScreen) screen).GetInputMultiplexer().addProcessor(this);
            // The win music is loaded once and shared through GameAssets. The inner null check
            // covers a load that returned nothing.
            if (GameAssets.gameWinMusic == null) {
                GameAssets.gameWinMusic = GameAssets.getMusic("sound/music_shengliyinyue.ogg");
                if (GameAssets.gameWinMusic != null) {
                    GameAssets.gameWinMusic.setLooping(false);
                    GameAssets.gameWinMusic.setVolume(0.8f);
                }
            }
            if (GameData.MUSIC && GameAssets.gameWinMusic != null) {
                GameAssets.gameWinMusic.play();
            }
            // Resetting the timers makes the count-up replay from its delays each time the board
            // is shown.
            drawtime1 = -1.5f;
            drawtime2 = -2.0f;
            drawtime3 = -2.5f;
        } else {
            // Restores the gesture processor first and then the game stage, in that order.
            GameSettings.resume();
            ((NewGameScreen) screen).GetInputMultiplexer().clear();
            ((NewGameScreen) screen).GetInputMultiplexer().addProcessor(((NewGameScreen) screen).GetGesture());
            ((NewGameScreen) screen).GetInputMultiplexer().addProcessor(((NewGameScreen) screen).GetGameStage());
            if (GameAssets.gameWinMusic == null) {
                GameAssets.gameWinMusic = GameAssets.getMusic("sound/music_shengliyinyue.ogg");
                if (GameAssets.gameWinMusic != null) {
                    GameAssets.gameWinMusic.setLooping(false);
                    GameAssets.gameWinMusic.setVolume(0.5f);
                }
            }
            // Stops the music only when the MUSIC setting is on.
            if (GameData.MUSIC && GameAssets.gameWinMusic != null) {
                GameAssets.gameWinMusic.stop();
            }
        }

    }

    /**
     * Stores the target only; the visible kill counter catches up in draw.
     */
    public void setKillNum(long killnum) {
        killNumber.setNumber(killnum);
    }

    public void setLifeNum(long lifenum) {
        lifeNumber.setNumber(lifenum);
    }

    public void setMoney(long money) {
        moneyNumber.setNumber(money);
    }

    /**
     * Has three phases. While drawtime is negative it only adds the frame delta. Below totaltime
     * it shows score*drawtime/totaltime, truncated: score 200, totaltime 1 and drawtime 0.25 give
     * 50. After that it sets the full score on every call and stops advancing. The caller must
     * store the returned time.
     */
    private float UpdateScore(numberCharacter drawNumber, long score, float drawtime, float totaltime) {
        if (drawtime < 0) {
            drawtime += Gdx.graphics.getDeltaTime();
        } else if (drawtime < totaltime) {
            drawNumber.setNumber((long) (score * drawtime / totaltime));
            drawtime += Gdx.graphics.getDeltaTime();
        } else {
            drawNumber.setNumber(score);
        }
        return drawtime;
    }

    @Override
    public void act() {
        super.act();
    }

    @Override
    public void draw() {
        // 背景
        getSpriteBatch().begin();
        // The background gets its own begin/end before super.draw, so the stage actors paint over
        // it.
        getSpriteBatch().draw(region, 0, 0);
        getSpriteBatch().end();

        super.draw();
        // The counters advance inside draw, so their timing follows draw calls and the graphics
        // delta time.
        drawtime1 = UpdateScore(drawkillNumber, killNumber.getNumber(), drawtime1, 1);
        drawtime2 = UpdateScore(drawlifeNumber, lifeNumber.getNumber(), drawtime2, 1);
        drawtime3 = UpdateScore(drawmoneyNumber, moneyNumber.getNumber(), drawtime3, 1);

        // Button clicks are polled each frame. toggle() clears the checked state so the action
        // does not repeat on the next frame. setVisible(false) resumes the game and restores input
        // before the loading screen takes over with the data-select screen as its target.
        if (btn_menu.isChecked()) {
            btn_menu.toggle();
            if (GameData.SOUND) {
                GameAssets.PlayButtonSound();
            }
            setVisible(false);
            LoadingScreen.SetNextScreen(LoadingScreen.DATASELECT_SCREEN);
            ((NewGameScreen) screen).GetGame().setScreen(NewMagicDefence.screen_loading);
        } else if (btn_menu.isOver()) {
            // Hovering enlarges the label by a fifth; otherwise it goes back to normal size.
            menu.setScale(1.2f);
        } else {
            menu.setScale(1.0f);
        }

        // Works like the menu button above, but the loading screen's target is the shop screen.
        if (btn_next.isChecked()) {
            btn_next.toggle();
            if (GameData.SOUND) {
                GameAssets.PlayButtonSound();
            }
            setVisible(false);
            LoadingScreen.SetNextScreen(LoadingScreen.SHOP_SCREEN);
            ((NewGameScreen) screen).GetGame().setScreen(NewMagicDefence.screen_loading);
        } else if (btn_next.isOver()) {
            next.setScale(1.2f);
        } else {
            next.setScale(1.0f);
        }
    }
}
