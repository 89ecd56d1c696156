/*
 * Builds and runs the shop stage, where the player spends coins on upgrades across three tabs of
 * skill icons and picks which charge style to equip. ReloadResource creates every actor from the
 * shop skin and the saved progress in GameData. UpdateState re-syncs levels, locks, covers, texts
 * and stage-based unlocks with GameData. Input is polled each frame inside draw: an icon click
 * stores _upgradeIndex, fills the info panel and sets the price, and an upgrade press calls
 * Upgrade, whose per-tab text method charges the price and unlocks dependent icons. A chain of
 * tutorial steps disables every button except one and animates a pointing hand over it.
 */
package com.wellaza.zhaoming.bolun.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.wellaza.zhaoming.bolun.character.ShopTabCharacter;
import com.wellaza.zhaoming.bolun.character.UnlockAnimation;
import com.wellaza.zhaoming.bolun.character.numberCharacter;
import com.wellaza.zhaoming.bolun.game.LoadingScreen;
import com.wellaza.zhaoming.bolun.game.NewMagicDefence;
import com.wellaza.zhaoming.bolun.game.ShopScreen;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;

/**
 * Each shop icon carries two image layers that mirror GameData boolean arrays. A lock means a
 * prerequisite is still missing and keeps the upgrade button hidden. A cover means the item has
 * not been bought yet and can be bought for half its base price. Whenever a GameData flag changes,
 * the matching image's visibility has to be written along with it.
 */
public class ShopMenu extends MyStage {
    /**
     * Built in ReloadResource from the shop atlas. Every image and button style name used by this
     * stage is looked up in it.
     */
    private Skin skin;
    private TextureAtlas atlas;
    private ImageButton[] btn_basic_icon;   //the basic skill button array
    private ImageButton[] btn_magic_icon;   //the magic skill button array
    private ImageButton[] btn_castle_icon;  //the castle skill button array
    /**
     * Five equip buttons. Button 3 sits at button 0's position and button 4 at button 2's, and
     * only one of each pair is shown, depending on whether basic slots 6 and 7 have been bought.
     * Tapping button i equips bullet type i+1.
     */
    private ImageButton[] btn_charge; //the button array for charge style
    /**
     * There are only three of these, for charge buttons 0 to 2. Buttons 3 and 4 have no lock, and
     * draw never blocks them.
     */
    private Image[] imagelock_charge;
    private Image[] imagelock_basic; //the locks on the basic buttons
    private Image[] imagelock_magic; //the magic locks

    /**
     * Shadows over not-yet-bought icons, made visible from the GameData cover flags. The charge
     * row works differently: its cover is scaled instead of hidden.
     */
    private Image[] imagecover_basic; //the image that cover the skill buttons
    private Image[] imagecover_magic;
    private Image[] imagecover_castle;
    /**
     * Three shadows on the charge row. Scale 0 uncovers the equipped style and scale 1 shades the
     * others. Equip index 3 shares shadow 0 and index 4 shares shadow 2, because those buttons
     * occupy the same spots.
     */
    private Image[] imagecover_charge;
    private Image[] imagelock_castle;
    /**
     * Hidden until an icon that can still be bought is selected. upgrade_bg is drawn permanently
     * at the same position underneath it.
     */
    private ImageButton btn_upgrade;
    /**
     * Highlight around the selected icon. Its position also decides which side of it the price
     * badge appears on in ShowUpgradeBtn.
     */
    public Image iconaround;
    /**
     * Coin image beside the price number; it is shown and hidden together with purchasemoney.
     */
    public Image upgrademoney;
    /**
     * The navigation buttons are plain backgrounds. The next/back images are drawn over them with
     * touch disabled and are scaled to 1.2 while the pointer hovers.
     */
    private ImageButton btn_next,btn_back;
    private Image back,next;
    /**
     * Played on every upgrade press while sound is on; it is null-checked before playing.
     */
    private Sound sound_upgrade;
    /**
     * The three tab groups holding the icons, badges, covers and locks. Only basic_group starts
     * visible.
     */
    public Group basic_group,magic_group,castle_group;
    /**
     * Level badges, one per icon. A badge is hidden while its level is 0, except castle slot 3.
     */
    private numberCharacter[] basic_number;
    private numberCharacter[] magic_number;
    private numberCharacter[] castle_number;
    /**
     * Displayed balance. The Upgrade*Text methods subtract the price from this number and then
     * copy it into GameData.MONEY, so it must equal GameData.MONEY before any purchase;
     * UpdateState and the tutorial top-ups re-sync it.
     */
    private numberCharacter totalmoney;
    /**
     * Price of the action for the selected icon. It is set on each icon click and recomputed after
     * each purchase, and it is the value both the affordability check and the deduction use.
     */
    private numberCharacter purchasemoney;
    private Image upgrade_bg;
    /**
     * equip is a fixed image at 440,400 beside the charge row. equiparound highlights the equipped
     * or last tapped charge button.
     */
    public Image equip,equiparound;
    /**
     * Pointer used only by the tutorial steps. It is added last, so it draws over everything.
     */
    private Image hand;
    /**
     * Tapping this opens the ShopScreen purchase menu.
     */
    private ImageButton btn_getcoins;

    /**
     * Index, within the tab shown, of the last clicked icon; it is -1 until a click. Upgrade and
     * the text methods index arrays with it, so the upgrade button must only become visible after
     * a click has set it.
     */
    private int _upgradeIndex = -1;

    //the tab title:Basic skill,Magic skill,Castle
    private ShopTabCharacter title;

    /**
     * Current and next-level stat values for each icon. They are rebuilt from GameData levels in
     * Init and in the Upgrade*Text methods, and their indices match the icon arrays of the same
     * tab.
     */
    private int[] basic_num_current;
    private int[] basic_num_next;
    /**
     * Base prices. The first purchase of a covered item costs half: 500/2 = 250 for basic slot 2.
     * Going from level L to L+1 costs (L+1)*base: slot 0 at level 2 costs 3*300 = 900.
     */
    private int[] basic_purchase_current;
    private int[] magic_num_current;
    private int[] magic_num_next;
    private int[] magic_purchase_current;
    /**
     * Castle slot 3 is priced at a flat 1000 after its first purchase, without multiplying by
     * level.
     */
    private int[] castle_num_current;
    private int[] castle_num_next;
    private int[] castle_purchase_current;

    /**
     * Info-panel strings, indexed by tab and icon. Title and content never change. The required
     * lines are shown only while an item is covered, or, on the castle tab, while it is locked.
     */
    private String[] basic_text_title;
    private String[] basic_text_content;
    private String[] magic_text_title;
    private String[] magic_text_content;
    private String[] castle_text_title;
    private String[] castle_text_content;
    /**
     * These start as formatted numbers ending in ms, %, seconds or nothing. They become Unlocked
     * for one-time slots once bought, and the next line becomes "No need to Upgrade" once the item
     * is capped.
     */
    private String[] basic_text_current;
    private String[] basic_text_next;
    private String[] magic_text_current;
    private String[] magic_text_next;
    private String[] castle_text_current;
    private String[] castle_text_next;
    private String[] basic_text_required;
    private String[] magic_text_required;
    private String[] castle_text_required;
    /**
     * The eight strings draw renders every frame. Icon clicks and purchases overwrite them, and
     * cleanState blanks them all.
     */
    private String text_title;
    private String text_content;
    private String text_current_title;
    private String text_current_content;
    private String text_next_title;
    private String text_next_content;
    private String text_required_title;
    private String text_required_content;
    //hint text and its position
    private String showtext;
    /**
     * Screen position at which draw renders showtext. ShowText("",0,0) is the idiom for hiding the
     * hint.
     */
    private int text_x;
    private int text_y;
    /**
     * Pool of unlock animations, five of which are created in ReloadResource; Unlock takes one per
     * use.
     */
    private Array<UnlockAnimation> unlocks = null;
    //seconds left before the hint text disappears
    private float disappeartime = 0.0f;
    /**
     * Stores the stage settings only. No actor exists until ReloadResource runs, so draw and
     * UpdateState must not be reached before it.
     */
    public ShopMenu(float width, float height, boolean keepAspectRatio, SpriteBatch batch, Screen screen) {
        super(width, height, keepAspectRatio, batch, screen);
    }

    /**
     * init the number and text
     */
    private void Init(){
        // Rebuilds every stat number and display string from the GameData levels, so each reload
        // starts from the saved progress. The arrays have 9, 12 and 4 entries to match the icon
        // arrays.
        basic_num_current = new int[9];
        basic_num_next = new int[9];
        basic_purchase_current = new int[]{300,200,500,1000,1500,1000,10000,10000,200000};
        magic_num_current = new int[12];
        magic_num_next = new int[12];
        magic_purchase_current = new int[]{400,1500,400,2000,400,2000,400,2000,400,2000,2000,20000};
        castle_num_current = new int[4];
        castle_num_next = new int[4];
        castle_purchase_current = new int[]{500,400,200,1000};
        // Attack value is BASE + L*(STEP-1+L), so it grows faster at each level. At L=0 it equals
        // BASICBULLETATTACK; at L=2 it is BASE + 2*(STEP+1).
        basic_num_current[0] = GameData.BASICBULLETATTACK+GameData.level_basic[0]*(GameData.STEPBULLETATTACK-1+GameData.level_basic[0]);
        basic_num_current[1] = GameData.BASICBULLETSPEED+GameData.level_basic[1]*GameData.STEPBULLETSPEED;
        // Charging time in milliseconds falls by STEPBULLETTIME per level.
        basic_num_current[2] = GameData.BULLETTIME-GameData.level_basic[2]*GameData.STEPBULLETTIME;
        // Pierce and Split display their level plus 2, so level 1 shows 3.
        basic_num_current[3] = GameData.level_basic[3]+2;
        basic_num_current[4] = GameData.level_basic[4]+2;
        // Blast percentage is 30 plus 20 per level: level 0 shows 30% and its next line shows 50%.
        basic_num_current[5] = 30+GameData.level_basic[5]*20;
        // Slots 6 to 8 are one-time unlocks with no stat, so their texts read Locked and Unlocked
        // instead of numbers.
        basic_num_current[6] = 0;
        basic_num_current[7] = 0;
        basic_num_current[8] = 0;
        // Adding STEP + 2L gives exactly the formula at L+1, because (L+1)(STEP+L) - L(STEP-1+L) =
        // STEP + 2L.
        basic_num_next[0] = basic_num_current[0]+GameData.STEPBULLETATTACK+2*GameData.level_basic[0];
        basic_num_next[1] = basic_num_current[1]+GameData.STEPBULLETSPEED;
        basic_num_next[2] = basic_num_current[2]-GameData.STEPBULLETTIME;
        basic_num_next[3] = basic_num_current[3]+1;
        basic_num_next[4] = basic_num_current[4]+1;
        basic_num_next[5] = 20+basic_num_current[5];
        basic_num_next[6] = 0;
        basic_num_next[7] = 0;
        basic_num_next[8] = 0;
        // Magic attack is BASE + STEP*L + 3L(L-1). At L=2 that is BASE + 2*STEP + 6.
        magic_num_current[0] = GameData.BASICATTACK_FIRE+GameData.STEPATTACK_MAGIC*GameData.level_magic[0]+GameData.level_magic[0]*3*(GameData.level_magic[0]-1);
        // Number slots take their value straight from GameData, which UpgradeMagicText sets to
        // level+2.
        magic_num_current[1] = GameData.FIRE_NUM;
        magic_num_current[2] = GameData.BASICATTACK_ICE+GameData.STEPATTACK_MAGIC*GameData.level_magic[2]+GameData.level_magic[2]*3*(GameData.level_magic[2]-1);
        magic_num_current[3] = GameData.ICE_NUM;
        magic_num_current[4] = GameData.BASICATTACK_THUNDER+GameData.STEPATTACK_MAGIC*GameData.level_magic[4]+GameData.level_magic[4]*3*(GameData.level_magic[4]-1);
        magic_num_current[5] = GameData.THUNDER_NUM;
        magic_num_current[6] = GameData.BASICATTACK_WATER+GameData.STEPATTACK_MAGIC*GameData.level_magic[6]+GameData.level_magic[6]*3*(GameData.level_magic[6]-1);
        magic_num_current[7] = GameData.WATER_NUM;
        magic_num_current[8] = GameData.BASICATTACK_ROCK+GameData.STEPATTACK_MAGIC*GameData.level_magic[8]+GameData.level_magic[8]*3*(GameData.level_magic[8]-1);
        // Earth Spike is 100 plus 50 per level; Wall Shield is SHIELD_TIME plus 3 seconds per
        // level.
        magic_num_current[9] = 100+GameData.level_magic[9]*50;
        magic_num_current[10] = GameData.SHIELD_TIME+GameData.level_magic[10]*3;
        magic_num_current[11] = 0;
        // Adding STEP + 6L matches the formula at L+1, since 3(L+1)L - 3L(L-1) = 6L.
        magic_num_next[0] = magic_num_current[0]+GameData.STEPATTACK_MAGIC+GameData.level_magic[0]*6;
        magic_num_next[1] = magic_num_current[1]+1;
        magic_num_next[2] = magic_num_current[2]+GameData.STEPATTACK_MAGIC+GameData.level_magic[2]*6;
        magic_num_next[3] = magic_num_current[3]+1;
        magic_num_next[4] = magic_num_current[4]+GameData.STEPATTACK_MAGIC+GameData.level_magic[4]*6;
        magic_num_next[5] = magic_num_current[5]+1;
        magic_num_next[6] = magic_num_current[6]+GameData.STEPATTACK_MAGIC+GameData.level_magic[6]*6;
        magic_num_next[7] = magic_num_current[7]+1;
        magic_num_next[8] = magic_num_current[8]+GameData.STEPATTACK_MAGIC+GameData.level_magic[8]*6;
        magic_num_next[9] = magic_num_current[9]+50;
        magic_num_next[10] = magic_num_current[10]+3;
        magic_num_next[11] = 0;
        // Castle stats grow linearly as BASE + L*STEP. Slot 3 has no stat, so its texts are empty.
        castle_num_current[0] = GameData.BASICBASELIFE+GameData.level_castle[0]*GameData.STEPBASELIFE;
        castle_num_current[1] = GameData.BASICBASEMANA+GameData.level_castle[1]*GameData.STEPBASEMANA;
        castle_num_current[2] = GameData.BASICBASEDEFENCE+GameData.level_castle[2]*GameData.STEPBASEDEFENCE;
        castle_num_current[3] = 0;
        castle_num_next[0] = castle_num_current[0]+GameData.STEPBASELIFE;
        castle_num_next[1] = castle_num_current[1]+GameData.STEPBASEMANA;
        castle_num_next[2] = castle_num_current[2]+GameData.STEPBASEDEFENCE;
        castle_num_next[3] = 0;
        // Content strings contain \n line breaks because draw renders them with drawMultiLine.
        basic_text_title = new String[]{"Attack","Speed","Charging","Pierce","Split","Blast","Combination A","Combination B","No Charging"};
        basic_text_content = new String[]{"Increase your magic ball's \ndamage","Increase your magic ball's \nspeed and frequency","Reduce your charging time",
                "Increase number of targets \nof one ball","Increase the number of \nmagic balls","Increase the splash damage \nof charged balls",
                    "Combine Pierce with Split","Combine Blast with Split","fire without charging"};
        basic_text_current = new String[]{""+basic_num_current[0],""+basic_num_current[1],basic_num_current[2]+"ms",
                ""+basic_num_current[3],""+basic_num_current[4],basic_num_current[5]+"%",
                "Locked","Locked","Locked"};
        basic_text_next = new String[]{""+basic_num_next[0],""+basic_num_next[1],basic_num_next[2]+"ms",
                ""+basic_num_next[3],""+basic_num_next[4],basic_num_next[5]+"%",
                "Unlocked","Unlocked","Unlocked"};
        magic_text_title = new String[]{"Fire Attack","Fire Number","Frost Attack","Frost Number","Lighting Attack","Lighting Number",
                                         "Water Attack","Water Number","Earth Attack","Earth Spike","Wall Shield","Lunar Eclipse"};
        magic_text_content = new String[]{"Increase Fire magic's \ndamage","Increase Fire ball's number","Increase Forst magic's \ndamage",
                                           "Increase Iceberg's number","Increase Lighting magic's \ndamage","Increase Lighting's number",
                                             "Increase Water magic's \ndamage","Increase Water spout's \nnumber","Increase Earth magic's \ndamage",
                                             "Increase Earth spike's \ndistance","Protect the wall from any \ndamage","Destroy all enemies on \nscreen"};
        magic_text_current = new String[]{""+magic_num_current[0],""+magic_num_current[1],""+magic_num_current[2],
                                          ""+magic_num_current[3],""+magic_num_current[4],""+magic_num_current[5],
                                           ""+magic_num_current[6],""+magic_num_current[7],""+magic_num_current[8],
                                           ""+magic_num_current[9],magic_num_current[10]+" seconds","Locked"};
        magic_text_next = new String[]{""+magic_num_next[0],""+magic_num_next[1],""+magic_num_next[2],
                                       ""+magic_num_next[3],""+magic_num_next[4],""+magic_num_next[5],
                                       ""+magic_num_next[6],""+magic_num_next[7],""+magic_num_next[8],
                                       ""+magic_num_next[9],magic_num_next[10]+" seconds","Unlocked"};
        castle_text_title = new String[]{"Wall Health","Magic Power","Defence","Magic Bottle"};
        castle_text_content = new String[]{"Increase the max health of \nwall","Increase max magic power \nand recover speed","Increase damage of defence \ntower","A Magic Bottle can make \nyour castle full"};
        castle_text_current = new String[]{""+castle_num_current[0],""+castle_num_current[1],""+castle_num_current[2],""};
        castle_text_next = new String[]{""+castle_num_next[0],""+castle_num_next[1],""+castle_num_next[2],""};
        // Requirement lines shown in the panel while an item is not yet available; an empty string
        // shows no requirement.
        basic_text_required = new String[]{"","","Complete Stage 6","Charging has purchased","Charging has purchased","Charging has purchased","Pierce lv.3\nSplit lv.3","Split lv.3\nBlast lv.3","Complete Stage 10"};
        magic_text_required = new String[]{"","Fire Attack lv.3","Complete Stage 2","Frost Attack lv.3","Complete Stage 5","Lighting Attack lv.3","Unlock Lighting Attack","Water Attack lv.3","Unlock Water Attack","Earth Attack lv.3","","All Magic are unlocked"};
        castle_text_required = new String[]{"","","Complete Stage 3",""};
    }

    /**
     * Builds the whole stage: Init first, then assets, every actor and the stage children. It must
     * run before UpdateState or draw, which dereference these actors, and again after unload to
     * rebuild. The order of the addActor calls at the end sets the drawing order.
     */
    public void ReloadResource(){
        Init();
        // Sound and atlas come through GameAssets; the skin pairs the UI JSON with that atlas so
        // style names resolve to its regions.
        sound_upgrade = GameAssets.getSound("sound/sound_jinengshengji.ogg");
        atlas = GameAssets.getTextureAtlas("shop.atlas");
        skin = new Skin(Gdx.files.internal("skin/shopUI.json"),atlas);
        basic_group = new Group();
        magic_group = new Group();
        castle_group = new Group();
        basic_group.setVisible(true);
        magic_group.setVisible(false);
        castle_group.setVisible(false);
        // Overlay images have touch disabled so taps reach the buttons underneath.
        iconaround = new Image(skin,"iconselected");
        iconaround.setTouchable(Touchable.disabled);
        iconaround.setVisible(false);
        upgrademoney = new Image(skin,"littlecoin");
        upgrademoney.setVisible(false);
        upgrademoney.setTouchable(Touchable.disabled);
        equip = new Image(skin,"mdequi");
        equip.setTouchable(Touchable.disabled);
        equip.setPosition(440,400);
        equiparound = new Image(skin,"iconselected");
        equiparound.setTouchable(Touchable.disabled);
        equiparound.setVisible(false);
        // Charge buttons sit at x 530, 600 and 670. Buttons 3 and 4 start hidden on top of 0 and 2
        // until UpdateState decides which of each pair to show.
        btn_charge = new ImageButton[5];
        btn_charge[0] = new ImageButton(skin,"cc");
        btn_charge[0].setPosition(530,390);
        btn_charge[1] = new ImageButton(skin,"dd");
        btn_charge[1].setPosition(600,390);
        btn_charge[2] = new ImageButton(skin,"bz");
        btn_charge[2].setPosition(670,390);
        btn_charge[3] = new ImageButton(skin,"dc");
        btn_charge[3].setPosition(530,390);
        btn_charge[3].setVisible(false);
        btn_charge[4] = new ImageButton(skin,"db");
        btn_charge[4].setPosition(670,390);
        btn_charge[4].setVisible(false);
        imagecover_charge = new Image[3];
        imagelock_charge = new Image[3];
        // For charge slots 0 to 2: a shadow aligned to the button's corner and a lock centred on
        // it. The lock's x is button x + width/2 - lock width/2, and the same for y.
        for(int i=0;i<3;i++){
            imagecover_charge[i] = new Image(skin,"iconshadowbig111");
            imagecover_charge[i].setTouchable(Touchable.disabled);
            imagecover_charge[i].setPosition(btn_charge[i].getX(),btn_charge[i].getY());
            imagelock_charge[i] = new Image(skin,"lock");
            imagelock_charge[i].setTouchable(Touchable.disabled);
            imagelock_charge[i].setVisible(GameData.boolean_charge_lock[i]);
            imagelock_charge[i].setPosition(btn_charge[i].getX()+btn_charge[i].getWidth()/2-imagelock_charge[i].getWidth()/2,
                    btn_charge[i].getY()+btn_charge[i].getHeight()/2-imagelock_charge[i].getHeight()/2);
        }
        // BULLETTYPE is reset to 0 (nothing equipped) and then set from the saved equip index.
        // UpdateState repeats this same block.
        GameData.BULLETTYPE = 0;
        // Equip index 3 maps to shadow 0 and index 4 to shadow 2 because those buttons share a
        // slot. Scaling the shadow to 0 reveals the equipped style.
        if(GameData._currentEquipIndex!=-1){
            if(GameData._currentEquipIndex<3)
            imagecover_charge[GameData._currentEquipIndex].setScale(0);
            else if(GameData._currentEquipIndex==3){
                imagecover_charge[0].setScale(0);
            }
            else {
                imagecover_charge[2].setScale(0);
            }
            equiparound.setVisible(true);
            // Centres the highlight on the equipped button. BULLETTYPE is index+1, so index 4
            // gives 5.
            equiparound.setPosition(btn_charge[GameData._currentEquipIndex].getX()+btn_charge[GameData._currentEquipIndex].getWidth()/2-equiparound.getWidth()/2,
                    btn_charge[GameData._currentEquipIndex].getY()+btn_charge[GameData._currentEquipIndex].getHeight()/2-equiparound.getHeight()/2);
            GameData.BULLETTYPE = GameData._currentEquipIndex+1;
        }
        // The next/back images are centred on their buttons with the origin at their middle, so
        // setScale in draw enlarges them around the centre.
        btn_next = new ImageButton(skin,"buttonunder");
        btn_next.setPosition(610,40);
        btn_back = new ImageButton(skin,"buttonunder");
        btn_back.setPosition(40,40);
        next = new Image(skin,"next");
        next.setPosition(btn_next.getX()+btn_next.getWidth()/2-next.getWidth()/2,
                btn_next.getY()+btn_next.getHeight()/2-next.getHeight()/2);
        next.setOrigin(next.getWidth()/2,next.getHeight()/2);
        next.setTouchable(Touchable.disabled);

        back = new Image(skin,"back");
        back.setPosition(btn_back.getX()+btn_back.getWidth()/2-back.getWidth()/2,
                btn_back.getY()+btn_back.getHeight()/2-back.getHeight()/2);
        back.setOrigin(back.getWidth()/2,back.getHeight()/2);
        back.setTouchable(Touchable.disabled);

        // The upgrade button starts hidden on top of its background image; ShowUpgradeBtn reveals
        // it.
        upgrade_bg = new Image(skin,"upbutton");
        upgrade_bg.setTouchable(Touchable.disabled);
        upgrade_bg.setPosition(378,62);
        btn_upgrade = new ImageButton(skin,"upbutton1");
        btn_upgrade.setPosition(378,62);
        btn_upgrade.setVisible(false);
        btn_getcoins = new ImageButton(skin,"cu");
        btn_getcoins.setPosition(160,410);
        //basic button
        btn_basic_icon = new ImageButton[9];
        btn_magic_icon = new ImageButton[12];
        btn_castle_icon = new ImageButton[4];
        basic_number = new numberCharacter[9];
        magic_number = new numberCharacter[12];
        castle_number = new numberCharacter[4];
        btn_basic_icon[0] = new ImageButton(skin,"ll");
        btn_basic_icon[0].setPosition(90,280);
        btn_basic_icon[1] = new ImageButton(skin,"mj");
        btn_basic_icon[1].setPosition(90,165);
        btn_basic_icon[2] = new ImageButton(skin,"xl");
        btn_basic_icon[2].setPosition(155,220);
        btn_basic_icon[3] = new ImageButton(skin,"cc");
        btn_basic_icon[3].setPosition(260,290);
        btn_basic_icon[4] = new ImageButton(skin,"dd");
        btn_basic_icon[4].setPosition(260,220);
        btn_basic_icon[5] = new ImageButton(skin,"bz");
        btn_basic_icon[5].setPosition(260,155);
        btn_basic_icon[6] = new ImageButton(skin,"dc");
        btn_basic_icon[6].setPosition(350,255);
        btn_basic_icon[7] = new ImageButton(skin,"db");
        btn_basic_icon[7].setPosition(350,190);
        btn_basic_icon[8] = new ImageButton(skin,"release");
        btn_basic_icon[8].setPosition(420,225);
        imagecover_basic = new Image[9];
        imagelock_basic = new Image[9];
        // For each basic icon: a shadow at its corner and a lock centred on it, with visibility
        // from GameData. The magic and castle loops follow the same pattern.
        for(int i=0;i<9;i++){
            imagecover_basic[i] = new Image(skin,"iconshadowbig111");
            imagecover_basic[i].setTouchable(Touchable.disabled);
            imagecover_basic[i].setPosition(btn_basic_icon[i].getX(),btn_basic_icon[i].getY());
            imagelock_basic[i] = new Image(skin,"lock");
            imagelock_basic[i].setTouchable(Touchable.disabled);
            imagelock_basic[i].setPosition(btn_basic_icon[i].getX()+btn_basic_icon[i].getWidth()/2-imagelock_basic[i].getWidth()/2,
                    btn_basic_icon[i].getY()+btn_basic_icon[i].getHeight()/2-imagelock_basic[i].getHeight()/2);
            imagecover_basic[i].setVisible(GameData.boolean_basic_cover[i]);
            imagelock_basic[i].setVisible(GameData.boolean_basic_lock[i]);
        }
        //basic button end

        //magic button
        btn_magic_icon[0] = new ImageButton(skin,"hq");
        btn_magic_icon[0].setPosition(105,275);
        btn_magic_icon[1] = new ImageButton(skin,"hqg");
        btn_magic_icon[1].setPosition(105,190);
        btn_magic_icon[2] = new ImageButton(skin,"bx");
        btn_magic_icon[2].setPosition(170,275);
        btn_magic_icon[3] = new ImageButton(skin,"bzg");
        btn_magic_icon[3].setPosition(170,190);
        btn_magic_icon[4] = new ImageButton(skin,"sd");
        btn_magic_icon[4].setPosition(235,275);
        btn_magic_icon[5] = new ImageButton(skin,"sdg");
        btn_magic_icon[5].setPosition(235,190);
        btn_magic_icon[6] = new ImageButton(skin,"ps");
        btn_magic_icon[6].setPosition(295,275);
        btn_magic_icon[7] = new ImageButton(skin,"psg");
        btn_magic_icon[7].setPosition(295,190);
        btn_magic_icon[8] = new ImageButton(skin,"td");
        btn_magic_icon[8].setPosition(365,275);
        btn_magic_icon[9] = new ImageButton(skin,"tdg");
        btn_magic_icon[9].setPosition(365,190);
        btn_magic_icon[10] = new ImageButton(skin,"fy");
        btn_magic_icon[10].setPosition(430,235);
        btn_magic_icon[11] = new ImageButton(skin,"dz");
        btn_magic_icon[11].setPosition(430,150);
        imagecover_magic = new Image[12];
        imagelock_magic = new Image[12];
        for(int i=0;i<12;i++){
            imagecover_magic[i] = new Image(skin,"iconshadowbig111");
            imagecover_magic[i].setTouchable(Touchable.disabled);
            imagecover_magic[i].setPosition(btn_magic_icon[i].getX(),btn_magic_icon[i].getY());
            imagelock_magic[i] = new Image(skin,"lock");
            imagelock_magic[i].setTouchable(Touchable.disabled);
            imagelock_magic[i].setPosition(btn_magic_icon[i].getX()+btn_magic_icon[i].getWidth()/2-imagelock_magic[i].getWidth()/2,
                    btn_magic_icon[i].getY()+btn_magic_icon[i].getHeight()/2-imagelock_magic[i].getHeight()/2);
            imagecover_magic[i].setVisible(GameData.boolean_magic_cover[i]);
            imagelock_magic[i].setVisible(GameData.boolean_magic_lock[i]);
        }
        //magic button end

        //castle button
        btn_castle_icon[0] = new ImageButton(skin,"hpicon");
        btn_castle_icon[0].setPosition(120,280);
        btn_castle_icon[1] = new ImageButton(skin,"mpicon");
        btn_castle_icon[1].setPosition(240,280);
        btn_castle_icon[2] = new ImageButton(skin,"defenicon");
        btn_castle_icon[2].setPosition(360,280);
        btn_castle_icon[3] = new ImageButton(skin,"recover");
        btn_castle_icon[3].setPosition(240,180);
        imagecover_castle = new Image[4];
        imagelock_castle = new Image[4];
        for(int i=0;i<4;i++){
            imagecover_castle[i] = new Image(skin,"iconshadowbig111");
            imagecover_castle[i].setTouchable(Touchable.disabled);
            imagecover_castle[i].setPosition(btn_castle_icon[i].getX(),btn_castle_icon[i].getY());
            imagelock_castle[i] = new Image(skin,"lock");
            imagelock_castle[i].setTouchable(Touchable.disabled);
            imagelock_castle[i].setPosition(btn_castle_icon[i].getX()+btn_castle_icon[i].getWidth()/2-imagelock_castle[i].getWidth()/2,
                    btn_castle_icon[i].getY()+btn_castle_icon[i].getHeight()/2-imagelock_castle[i].getHeight()/2);
            imagecover_castle[i].setVisible(GameData.boolean_castle_cover[i]);
            imagelock_castle[i].setVisible(GameData.boolean_castle_lock[i]);
        }
        //castle button end

        //text
        title = new ShopTabCharacter(this);
        title.setPosition(60,355);

        // Badges sit 30 px right of each icon's left edge, right-aligned at scale 0.9, and are
        // hidden at level 0. Adding button, badge, cover and lock in that order draws the cover
        // and lock above the badge.
        for(int i=0;i<9;i++){
            basic_number[i] = new numberCharacter("number1.atlas","n");
            basic_number[i].setTouchable(Touchable.disabled);
            basic_number[i].setPosition(btn_basic_icon[i].getX()+30,btn_basic_icon[i].getY());
            basic_number[i].setScale(0.9f);
            basic_number[i].setAlignRight();
            basic_number[i].setNumber(GameData.level_basic[i]);
            if(basic_number[i].getNumber()==0){
                basic_number[i].setVisible(false);
            }
            else {
                basic_number[i].setVisible(true);
            }
            basic_group.addActor(btn_basic_icon[i]);
            basic_group.addActor(basic_number[i]);
            basic_group.addActor(imagecover_basic[i]);
            basic_group.addActor(imagelock_basic[i]);
        }

        for(int i=0;i<12;i++){
            magic_number[i] = new numberCharacter("number1.atlas","n");
            magic_number[i].setTouchable(Touchable.disabled);
            magic_number[i].setPosition(btn_magic_icon[i].getX()+30,btn_magic_icon[i].getY());
            magic_number[i].setScale(0.9f);
            magic_number[i].setAlignRight();
            magic_number[i].setNumber(GameData.level_magic[i]);
            if(magic_number[i].getNumber()==0){
                magic_number[i].setVisible(false);
            }
            else {
                magic_number[i].setVisible(true);
            }
            magic_group.addActor(btn_magic_icon[i]);
            magic_group.addActor(magic_number[i]);
            magic_group.addActor(imagecover_magic[i]);
            magic_group.addActor(imagelock_magic[i]);
        }

        for(int i=0;i<4;i++){
            castle_number[i] = new numberCharacter("number1.atlas","n");
            castle_number[i].setTouchable(Touchable.disabled);
            castle_number[i].setScale(0.9f);
            castle_number[i].setNumber(GameData.level_castle[i]);
            if(castle_number[i].getNumber()==0){
                castle_number[i].setVisible(false);
            }
            else {
                castle_number[i].setVisible(true);
            }
            // Castle slot 3's badge is left-aligned at +58 and always visible, even at 0, unlike
            // the others.
            if(i==3){
                castle_number[i].setAlignLeft();
                castle_number[i].setPosition(btn_castle_icon[i].getX()+58,btn_castle_icon[i].getY());
                castle_number[i].setVisible(true);
            }
            else {
                castle_number[i].setAlignRight();
                castle_number[i].setPosition(btn_castle_icon[i].getX() + 30, btn_castle_icon[i].getY());
            }
            castle_group.addActor(btn_castle_icon[i]);
            castle_group.addActor(castle_number[i]);
            castle_group.addActor(imagecover_castle[i]);
            castle_group.addActor(imagelock_castle[i]);

        }
        //number

        totalmoney = new numberCharacter("number1.atlas","n");
        totalmoney.setTouchable(Touchable.disabled);
        totalmoney.setPosition(285,420);
        totalmoney.setNumber(GameData.MONEY);
        totalmoney.setAlignRight();
        totalmoney.setScale(0.9f);
        // Price number starts hidden with a placeholder of 100; an icon click sets the real price
        // before it is shown.
        purchasemoney = new numberCharacter("number1.atlas","n");
        purchasemoney.setTouchable(Touchable.disabled);
        purchasemoney.setNumber(100);
        purchasemoney.setVisible(false);
        purchasemoney.setScale(0.7f);
        hand = new Image(skin,"hand");
        hand.setTouchable(Touchable.disabled);
        hand.setVisible(false);

        // Five unlock animations are created ahead of time and added to the stage itself, not to
        // any tab group, so they show whichever tab is open.
        unlocks = new Array<UnlockAnimation>();
        for(int i=0;i<5;i++){
            UnlockAnimation tmp = new UnlockAnimation();
            tmp.setTouchable(Touchable.disabled);
            unlocks.add(tmp);
        }

        // Later addActor calls draw on top: charge shadows and locks over their buttons, the tab
        // groups over the background, the highlight and price badge over the icons, unlock
        // animations next, and the hand last.
        addActor(equip);
        for(int i=0;i<5;i++){
            addActor(btn_charge[i]);
        }
        for(int i=0;i<3;i++){
            addActor(imagecover_charge[i]);
            addActor(imagelock_charge[i]);
        }
        addActor(equiparound);
        addActor(btn_next);
        addActor(btn_back);
        addActor(next);
        addActor(back);
        addActor(upgrade_bg);
        addActor(btn_upgrade);
        addActor(btn_getcoins);
        addActor(title);
        addActor(basic_group);
        addActor(magic_group);
        addActor(castle_group);
        addActor(iconaround);
        addActor(upgrademoney);
        addActor(totalmoney);
        addActor(purchasemoney);
        for(int i=0;i<unlocks.size;i++){
            addActor(unlocks.get(i));
        }
        addActor(hand);
        // Starts the rebuilt stage with nothing selected: blank panel, no highlight, no upgrade
        // button.
        cleanState();
    }

    /**
     * Removes every actor from the stage. The fields still point at the removed actors, so
     * ReloadResource has to run again before the shop is used.
     */
    public void unload(){
        getRoot().clear();
    }

    /**
     * Returns the balance actor itself, so any number set on it by the caller shows on screen.
     */
    public numberCharacter getTotalMoney(){
        return totalmoney;
    }

    /**
     * Plays an unlock animation centred at x,y. It takes the last pooled animation, and when the
     * pool is empty it first creates one and adds it to the stage. The used animation is not
     * returned to the pool, so every call after the first five adds a new actor.
     */
    private void Unlock(float x,float y){
        if(unlocks.size<1){
            unlocks.add(new UnlockAnimation());
            addActor(unlocks.get(unlocks.size-1));
        }
        unlocks.removeIndex(unlocks.size-1).setDraw(x,y);
    }

    /**
     * Gives access to the tab header; its getTab value selects the branch that Upgrade takes.
     */
    public ShopTabCharacter GetTitle(){
        return title;
    }

    /**
     * Blanks the panel texts and the hint, hides the selection highlight and the upgrade controls.
     * GameData is not touched.
     */
    public void cleanState(){
        text_title = "";
        text_content = "";
        text_current_title = "";
        text_current_content = "";
        text_next_title = "";
        text_next_content = "";
        text_required_title = "";
        text_required_content = "";
        iconaround.setVisible(false);
        HideUpgradeBtn();
        showtext="";
        text_x = 0;
        text_y = 0;
    }

    /**
     * Re-syncs every display with GameData, applies the stage-based unlocks, starts the stage-7
     * tutorial steps, and rewrites the next texts of capped items. It needs the actors made by
     * ReloadResource.
     */
    public void UpdateState() {
        totalmoney.setNumber(GameData.MONEY);
        for (int i = 0; i < 9; i++) {
            basic_number[i].setNumber(GameData.level_basic[i]);
            // A badge is hidden while its level is 0, matching ReloadResource.
            if(basic_number[i].getNumber()==0){
                basic_number[i].setVisible(false);
            }
            else {
                basic_number[i].setVisible(true);
            }
            imagecover_basic[i].setVisible(GameData.boolean_basic_cover[i]);
            imagelock_basic[i].setVisible(GameData.boolean_basic_lock[i]);
        }
        for (int i = 0; i < 12; i++) {
            magic_number[i].setNumber(GameData.level_magic[i]);
            if(magic_number[i].getNumber()==0){
                magic_number[i].setVisible(false);
            }
            else {
                magic_number[i].setVisible(true);
            }
            imagecover_magic[i].setVisible(GameData.boolean_magic_cover[i]);
            imagelock_magic[i].setVisible(GameData.boolean_magic_lock[i]);
        }
        for (int i = 0; i < 4; i++) {           castle_number[i].setNumber(GameData.level_castle[i]);
            // Castle slot 3's badge stays visible at any level, as it does in ReloadResource.
            if(castle_number[i].getNumber()==0&&i!=3){
                castle_number[i].setVisible(false);
            }
            else {
                castle_number[i].setVisible(true);
            }
            imagecover_castle[i].setVisible(GameData.boolean_castle_cover[i]);
            imagelock_castle[i].setVisible(GameData.boolean_castle_lock[i]);
        }
        // Re-syncs the lock images of charge buttons 0 and 1 from GameData.
        for(int i=0;i<2;i++){
            imagelock_charge[i].setVisible(GameData.boolean_charge_lock[i]);
        }

        // Buying Combination A (basic 6) replaces charge button 0 with 3, and buying Combination B
        // (basic 7) replaces 2 with 4. With both bought, buttons 3, 1 and 4 show. When only one is
        // bought, only its pair is switched. With neither bought, buttons 0, 1 and 2 show.
        if(!GameData.boolean_basic_cover[6]&&!GameData.boolean_basic_cover[7]){
            btn_charge[0].setVisible(false);
            btn_charge[2].setVisible(false);
            btn_charge[3].setVisible(true);
            btn_charge[4].setVisible(true);
        }
        else if(!GameData.boolean_basic_cover[6]){
            btn_charge[0].setVisible(false);
            btn_charge[3].setVisible(true);
        }
        else if(!GameData.boolean_basic_cover[7]){
            btn_charge[2].setVisible(false);
            btn_charge[4].setVisible(true);
        }
        else {
            btn_charge[0].setVisible(true);
            btn_charge[1].setVisible(true);
            btn_charge[2].setVisible(true);
            btn_charge[3].setVisible(false);
            btn_charge[4].setVisible(false);
        }
        // Same equip restore as in ReloadResource, but every charge shadow is first set back to
        // scale 1, so only the equipped one ends at 0.
        GameData.BULLETTYPE = 0;
        equiparound.setVisible(false);
        for(int i=0;i<3;i++){
            imagecover_charge[i].setScale(1.f,1.f);
        }
        if(GameData._currentEquipIndex!=-1){
            if(GameData._currentEquipIndex<3)
            imagecover_charge[GameData._currentEquipIndex].setScale(0);
            else if(GameData._currentEquipIndex==3){
                imagecover_charge[0].setScale(0);
            }
            else {
                imagecover_charge[2].setScale(0);
            }
            equiparound.setVisible(true);
            equiparound.setPosition(btn_charge[GameData._currentEquipIndex].getX()+btn_charge[GameData._currentEquipIndex].getWidth()/2-equiparound.getWidth()/2,
                    btn_charge[GameData._currentEquipIndex].getY()+btn_charge[GameData._currentEquipIndex].getHeight()/2-equiparound.getHeight()/2);
            GameData.BULLETTYPE = GameData._currentEquipIndex+1;
        }
        // Stage thresholds: a STAGE above 3 removes the lock on castle slot 2, which still has to
        // be bought. A STAGE above 2 both unlocks and uncovers magic slot 2 for free, and a STAGE
        // above 5 does the same for magic slot 4.
        if(GameData.STAGE>3&& GameData.boolean_castle_lock[2]){
            GameData.boolean_castle_lock[2] = false;
            imagelock_castle[2].setVisible(GameData.boolean_castle_lock[2]);
        }
        if(GameData.STAGE>2&&GameData.boolean_magic_lock[2]){
            GameData.boolean_magic_lock[2] = false;
            GameData.boolean_magic_cover[2] = false;
            imagelock_magic[2].setVisible(GameData.boolean_magic_lock[2]);
            imagecover_magic[2].setVisible(GameData.boolean_magic_cover[2]);
        }
        if(GameData.STAGE>5&&GameData.boolean_magic_lock[4]){
            GameData.boolean_magic_lock[4] = false;
            GameData.boolean_magic_cover[4] = false;
            imagelock_magic[4].setVisible(GameData.boolean_magic_lock[4]);
            imagecover_magic[4].setVisible(GameData.boolean_magic_cover[4]);
        }
        // Magic 6 opens once 4 is unlocked, and 8 once 6 is. Because these checks run in this
        // order, both can open in a single call.
        if(!GameData.boolean_magic_lock[4]&&GameData.boolean_magic_lock[6]){
            GameData.boolean_magic_lock[6] = false;
            imagelock_magic[6].setVisible(GameData.boolean_magic_lock[6]);
        }
        if(!GameData.boolean_magic_lock[6]&&GameData.boolean_magic_lock[8]){
            GameData.boolean_magic_lock[8] = false;
            imagelock_magic[8].setVisible(GameData.boolean_magic_lock[8]);
        }
        // Stage 7 tutorial: frees Charging (basic 2). If it is not bought yet, step four points at
        // it. If it is bought but Pierce, Split and Blast are all still covered, step six asks the
        // player to choose one.
        if(GameData.STAGE==7&&GameData.GameTutorialModeShop2){
            if(GameData.boolean_basic_lock[2]){
                GameData.boolean_basic_lock[2] = false;
                imagelock_basic[2].setVisible(GameData.boolean_basic_lock[2]);
            }
            if(GameData.boolean_basic_cover[2]){
                TutorialInShopFour();
            }
            else if(GameData.boolean_basic_cover[3]&&GameData.boolean_basic_cover[4]&&GameData.boolean_basic_cover[5]) {
                TutorialInShopSix();
            }
        }
        // A STAGE above 10 removes the lock on basic slot 8.
        if(GameData.STAGE>10&&GameData.boolean_basic_lock[8]){
            GameData.boolean_basic_lock[8] = false;
            imagelock_basic[8].setVisible(GameData.boolean_basic_lock[8]);
        }


        // For each capped item the next line becomes "No need to Upgrade", and for one-time slots
        // the current line becomes Unlocked. CheckNeedUpdate also writes any level above its cap
        // back down to the cap during this pass.
        for(int i=0;i<9;i++){
            if(!CheckNeedUpdate(ShopTabCharacter.BASICSELECT,i)){
                if(i==6||i==7||i==8){
                    basic_text_current[i] = "Unlocked";
                }
                basic_text_next[i] = "No need to Upgrade";
            }
        }
        // On the magic tab only slot 11 is a one-time unlock whose current text turns to Unlocked.
        for (int i=0;i<12;i++){
            if(!CheckNeedUpdate(ShopTabCharacter.MAGICSELECT,i)){
                if(i==11){
                    magic_text_current[i] = "Unlocked";
                }
                magic_text_next[i] = "No need to Upgrade";
            }
        }
        for(int i=0;i<4;i++){
            if(!CheckNeedUpdate(ShopTabCharacter.CASTLESELECT,i)){
                castle_text_next[i] = "No need to Upgrade";
            }
        }
    }
    /**
     * Applies one purchase for _upgradeIndex in the tab the header reports. It is called only from
     * draw after the balance covers the price. A visible cover means a first purchase and the
     * cover is cleared; otherwise the level rises by one. The tab's text method then charges the
     * price. The shown tab must be the tab of the last clicked icon, since an index means
     * different items in each tab.
     */
    private void Upgrade(){
       if(title.getTab()==ShopTabCharacter.BASICSELECT){
           if(imagecover_basic[_upgradeIndex].isVisible()){
               GameData.boolean_basic_cover[_upgradeIndex] = false;
               imagecover_basic[_upgradeIndex].setVisible(GameData.boolean_basic_cover[_upgradeIndex]);
               // Buying Pierce, Split or Blast (basic 3 to 5) also removes the lock on charge
               // button index-3, plays the unlock animation there and equips that button unless it
               // already is equipped. For example, buying slot 4 equips charge 1 with BULLETTYPE
               // 2.
               if(_upgradeIndex>=3&&_upgradeIndex<=5) {
                   Unlock(btn_charge[_upgradeIndex-3].getX() + btn_charge[_upgradeIndex-3].getWidth() / 2, btn_charge[_upgradeIndex-3].getY() + btn_charge[_upgradeIndex-3].getHeight() / 2);
                   GameData.boolean_charge_lock[_upgradeIndex-3] = false;
                   imagelock_charge[_upgradeIndex-3].setVisible(GameData.boolean_charge_lock[_upgradeIndex-3]);
                   equiparound.setVisible(true);
                   equiparound.setPosition(btn_charge[_upgradeIndex-3].getX()+btn_charge[_upgradeIndex-3].getWidth()/2-equiparound.getWidth()/2,
                           btn_charge[_upgradeIndex-3].getY()+btn_charge[_upgradeIndex-3].getHeight()/2-equiparound.getHeight()/2);
                   if(GameData._currentEquipIndex!=_upgradeIndex-3) {
                       switch (_upgradeIndex - 3) {
                           case 0:
                               GameData.BULLETTYPE = 1;
                               // Shadow scales animate over 0.2 s: the newly equipped slot shrinks
                               // to 0 while the others grow back to 1.
                               imagecover_charge[0].addAction(Actions.scaleTo(0, 0, 0.2f));
                               imagecover_charge[1].addAction(Actions.scaleTo(1, 1, 0.2f));
                               imagecover_charge[2].addAction(Actions.scaleTo(1, 1, 0.2f));
                               GameData._currentEquipIndex = 0;
                               break;
                           case 1:
                               GameData.BULLETTYPE = 2;
                               imagecover_charge[0].addAction(Actions.scaleTo(1, 1, 0.2f));
                               imagecover_charge[1].addAction(Actions.scaleTo(0, 0, 0.2f));
                               imagecover_charge[2].addAction(Actions.scaleTo(1, 1, 0.2f));
                               GameData._currentEquipIndex = 1;
                               break;
                           case 2:
                               GameData.BULLETTYPE = 3;
                               imagecover_charge[0].addAction(Actions.scaleTo(1, 1, 0.2f));
                               imagecover_charge[1].addAction(Actions.scaleTo(1, 1, 0.2f));
                               imagecover_charge[2].addAction(Actions.scaleTo(0, 0, 0.2f));
                               GameData._currentEquipIndex = 2;
                               break;
                           case 3:
                               GameData.BULLETTYPE = 4;
                               imagecover_charge[0].addAction(Actions.scaleTo(0, 0, 0.2f));
                               imagecover_charge[1].addAction(Actions.scaleTo(1, 1, 0.2f));
                               imagecover_charge[2].addAction(Actions.scaleTo(1, 1, 0.2f));
                               GameData._currentEquipIndex = 3;
                               break;
                           case 4:
                               GameData.BULLETTYPE = 5;
                               imagecover_charge[0].addAction(Actions.scaleTo(1, 1, 0.2f));
                               imagecover_charge[1].addAction(Actions.scaleTo(1, 1, 0.2f));
                               imagecover_charge[2].addAction(Actions.scaleTo(0, 0, 0.2f));
                               GameData._currentEquipIndex = 4;
                               break;
                           default:
                               break;
                       }
                   }
               }
           }
           else {
               // The new level is kept in the badge, read back, cast to int and copied into
               // GameData, so the text methods that follow see the raised level.
               basic_number[_upgradeIndex].setNumber(basic_number[_upgradeIndex].getNumber() + 1);
               basic_number[_upgradeIndex].setVisible(true);
               GameData.level_basic[_upgradeIndex] = (int) basic_number[_upgradeIndex].getNumber();
           }
           // Must run after the level or cover change, because the next price and the stats are
           // computed from the updated GameData.
           UpgradeBasicText(_upgradeIndex);
           // After any basic purchase the charge buttons are swapped for bought combinations. An
           // equip on 0 or 2 moves to its replacement 3 or 4 so the equipped button stays visible:
           // equipped 0 plus Combination A gives index 3 and BULLETTYPE 4.
           if(!GameData.boolean_basic_cover[6]&&!GameData.boolean_basic_cover[7]){
               btn_charge[0].setVisible(false);
               btn_charge[2].setVisible(false);
               btn_charge[3].setVisible(true);
               btn_charge[4].setVisible(true);
               if(GameData._currentEquipIndex==0){
                   GameData._currentEquipIndex = 3;
                   GameData.BULLETTYPE = 4;
               }
               else if(GameData._currentEquipIndex==2){
                   GameData._currentEquipIndex = 4;
                   GameData.BULLETTYPE = 5;
               }
           }
           else if(!GameData.boolean_basic_cover[6]){
               btn_charge[0].setVisible(false);
               btn_charge[3].setVisible(true);
               if(GameData._currentEquipIndex==0){
                   GameData._currentEquipIndex = 3;
                   GameData.BULLETTYPE = 4;
               }
           }
           else if(!GameData.boolean_basic_cover[7]){
               btn_charge[2].setVisible(false);
               btn_charge[4].setVisible(true);
               if(GameData._currentEquipIndex==2){
                   GameData._currentEquipIndex = 4;
                   GameData.BULLETTYPE = 5;
               }
           }
       }
       else if(title.getTab()==ShopTabCharacter.MAGICSELECT){
           // Magic and castle purchases follow the same cover-or-level logic, without any equip
           // side effects.
           if(imagecover_magic[_upgradeIndex].isVisible()){
               GameData.boolean_magic_cover[_upgradeIndex] = false;
               imagecover_magic[_upgradeIndex].setVisible(GameData.boolean_magic_cover[_upgradeIndex]);
           }
           else {
               magic_number[_upgradeIndex].setNumber(magic_number[_upgradeIndex].getNumber() + 1);
               magic_number[_upgradeIndex].setVisible(true);
               GameData.level_magic[_upgradeIndex] = (int) magic_number[_upgradeIndex].getNumber();
           }
           UpgradeMagicText(_upgradeIndex);
       }
       else {
           if(imagecover_castle[_upgradeIndex].isVisible()){
               GameData.boolean_castle_cover[_upgradeIndex] = false;
               imagecover_castle[_upgradeIndex].setVisible(GameData.boolean_castle_cover[_upgradeIndex]);
           }
           else {
               castle_number[_upgradeIndex].setNumber(castle_number[_upgradeIndex].getNumber() + 1);
               castle_number[_upgradeIndex].setVisible(true);
               GameData.level_castle[_upgradeIndex] = (int) castle_number[_upgradeIndex].getNumber();
           }
           UpgradeCastleText(_upgradeIndex);
       }
    }
    /**
     * Charges purchasemoney from the balance, adds it to achievement[3] and writes GameData.MONEY.
     * It then sets the next price from the new level as (L+1)*base; after Charging reaches level 1
     * the next price is 2*500 = 1000. After a first purchase the level is still 0, so the next
     * price equals the base.
     */
    private void UpgradeBasicText(int index){
        totalmoney.setNumber(totalmoney.getNumber() - purchasemoney.getNumber());
        GameData.achievement[3]+=(int) purchasemoney.getNumber();
        GameData.MONEY = (int) totalmoney.getNumber();
        purchasemoney.setNumber((GameData.level_basic[index]+1)*basic_purchase_current[index]);
        switch (index){
            case 0:
                basic_num_current[0] = GameData.BASICBULLETATTACK+GameData.level_basic[0]*(GameData.STEPBULLETATTACK-1+GameData.level_basic[0]);
                basic_num_next[0] = basic_num_current[0]+GameData.STEPBULLETATTACK+2*GameData.level_basic[0];
                basic_text_current[0] = ""+basic_num_current[0];
                basic_text_next[0] = ""+basic_num_next[0];
                // Updates the panel strings at once so the new values appear without reselecting
                // the icon.
                text_current_content = basic_text_current[0];
                text_next_content = basic_text_next[0];
                break;
            case 1:
                basic_num_current[1] = GameData.BASICBULLETSPEED+GameData.level_basic[1]*GameData.STEPBULLETSPEED;
                basic_num_next[1] = basic_num_current[1]+GameData.STEPBULLETSPEED;
                basic_text_current[1] = ""+basic_num_current[1];
                basic_text_next[1] = ""+basic_num_next[1];
                text_current_content = basic_text_current[1];
                text_next_content = basic_text_next[1];
                break;
            case 2:
                basic_num_current[2] = GameData.BULLETTIME-GameData.level_basic[2]*GameData.STEPBULLETTIME;
                basic_num_next[2] = basic_num_current[2]-GameData.STEPBULLETTIME;
                basic_text_current[2] = basic_num_current[2]+"ms";
                basic_text_next[2] = basic_num_next[2]+"ms";
                text_current_content = basic_text_current[2];
                text_next_content = basic_text_next[2];
                // The titles are written again because, after a first purchase, the panel was
                // still in the Required layout with empty current and next titles.
                text_current_title = "current:";
                text_next_title = "next:";
                text_required_title = "";
                text_required_content = "";
                // Charging time is stored in seconds as milliseconds/1000, so 1200 ms becomes 1.2.
                GameData.CHARGINGTIME = (float)basic_num_current[2]/1000.f;
                // Buying or upgrading Charging removes the locks on Pierce, Split and Blast, each
                // with its animation. Checking the lock's visibility first makes each animation
                // play only once.
                if(imagelock_basic[3].isVisible()){
                    Unlock(btn_basic_icon[3].getX()+btn_basic_icon[3].getWidth()/2,btn_basic_icon[3].getY()+btn_basic_icon[3].getHeight()/2);
                    GameData.boolean_basic_lock[3] = false;
                    imagelock_basic[3].setVisible(GameData.boolean_basic_lock[3]);
                }
                if(imagelock_basic[4].isVisible()){
                    Unlock(btn_basic_icon[4].getX()+btn_basic_icon[4].getWidth()/2,btn_basic_icon[4].getY()+btn_basic_icon[4].getHeight()/2);
                    GameData.boolean_basic_lock[4] = false;
                    imagelock_basic[4].setVisible(GameData.boolean_basic_lock[4]);
                }
                if(imagelock_basic[5].isVisible()){
                    Unlock(btn_basic_icon[5].getX()+btn_basic_icon[5].getWidth()/2,btn_basic_icon[5].getY()+btn_basic_icon[5].getHeight()/2);
                    GameData.boolean_basic_lock[5] = false;
                    imagelock_basic[5].setVisible(GameData.boolean_basic_lock[5]);
                }
                break;
            case 3:
                basic_num_current[3] = GameData.level_basic[3]+2;
                basic_num_next[3] = basic_num_current[3]+1;
                basic_text_current[3] = ""+basic_num_current[3];
                basic_text_next[3] = ""+basic_num_next[3];
                text_current_content = basic_text_current[3];
                text_next_content = basic_text_next[3];
                text_current_title = "current:";
                text_next_title = "next:";
                text_required_title = "";
                text_required_content = "";
                // Tutorial step eight starts when two of Pierce, Split and Blast are bought and
                // the third is still covered. It points the hand at the two matching charge
                // buttons. GameTutorialModeShop3 must be false for it to start, and step eight
                // sets it, so this happens once.
                if(!GameData.boolean_basic_cover[4]&&GameData.boolean_basic_cover[5]&&!GameData.GameTutorialModeShop3){
                    TutorialInShopEight(0);
                }
                if(GameData.boolean_basic_cover[4]&&!GameData.boolean_basic_cover[5]&&!GameData.GameTutorialModeShop3){
                    TutorialInShopEight(1);
                }
                // Combination A needs both Pierce and Split at level 3 or more, so the check is
                // made on upgrades of either one.
                if(GameData.level_basic[3]>=3&&GameData.level_basic[4]>=3&&imagelock_basic[6].isVisible()){
                    Unlock(btn_basic_icon[6].getX()+btn_basic_icon[6].getWidth()/2,btn_basic_icon[6].getY()+btn_basic_icon[6].getHeight()/2);
                    GameData.boolean_basic_lock[6] = false;
                    imagelock_basic[6].setVisible(GameData.boolean_basic_lock[6]);
                }
                break;
            case 4:
                basic_num_current[4] = GameData.level_basic[4]+2;
                basic_num_next[4] = basic_num_current[4]+1;
                basic_text_current[4] = ""+basic_num_current[4];
                basic_text_next[4] = ""+basic_num_next[4];
                text_current_content = basic_text_current[4];
                text_next_content = basic_text_next[4];
                text_current_title = "current:";
                text_next_title = "next:";
                text_required_title = "";
                text_required_content = "";
                if(!GameData.boolean_basic_cover[3]&&GameData.boolean_basic_cover[5]&&!GameData.GameTutorialModeShop3){
                    TutorialInShopEight(2);
                }
                if(GameData.boolean_basic_cover[3]&&!GameData.boolean_basic_cover[5]&&!GameData.GameTutorialModeShop3){
                    TutorialInShopEight(3);
                }
                if(GameData.level_basic[3]>=3&&GameData.level_basic[4]>=3&&imagelock_basic[6].isVisible()){
                    Unlock(btn_basic_icon[6].getX()+btn_basic_icon[6].getWidth()/2,btn_basic_icon[6].getY()+btn_basic_icon[6].getHeight()/2);
                    GameData.boolean_basic_lock[6] = false;
                    imagelock_basic[6].setVisible(GameData.boolean_basic_lock[6]);
                }
                // Combination B needs Split and Blast at level 3 or more; it is checked here and
                // in the Blast case.
                if(GameData.level_basic[5]>=3&&GameData.level_basic[4]>=3&&imagelock_basic[7].isVisible()){
                    Unlock(btn_basic_icon[7].getX()+btn_basic_icon[7].getWidth()/2,btn_basic_icon[7].getY()+btn_basic_icon[7].getHeight()/2);
                    GameData.boolean_basic_lock[7] = false;
                    imagelock_basic[7].setVisible(GameData.boolean_basic_lock[7]);
                }
                break;
            case 5:
                basic_num_current[5] = GameData.level_basic[5]*20+30;
                basic_num_next[5] = basic_num_current[5]+20;
                basic_text_current[5] = basic_num_current[5]+"%";
                basic_text_next[5] = basic_num_next[5]+"%";
                text_current_content = basic_text_current[5];
                text_next_content = basic_text_next[5];
                text_current_title = "current:";
                text_next_title = "next:";
                text_required_title = "";
                text_required_content = "";
                if(!GameData.boolean_basic_cover[3]&&GameData.boolean_basic_cover[4]&&!GameData.GameTutorialModeShop3){
                    TutorialInShopEight(4);
                }
                if(GameData.boolean_basic_cover[3]&&!GameData.boolean_basic_cover[4]&&!GameData.GameTutorialModeShop3){
                    TutorialInShopEight(5);
                }
                if(GameData.level_basic[5]>=3&&GameData.level_basic[4]>=3&&imagelock_basic[7].isVisible()){
                    Unlock(btn_basic_icon[7].getX()+btn_basic_icon[7].getWidth()/2,btn_basic_icon[7].getY()+btn_basic_icon[7].getHeight()/2);
                    GameData.boolean_basic_lock[7] = false;
                    imagelock_basic[7].setVisible(GameData.boolean_basic_lock[7]);
                }
                break;
            // One-time slots show Unlocked on both lines. The cap check below then turns the next
            // line into "No need to Upgrade".
            case 6:
                basic_text_current[6] = "Unlocked";
                basic_text_next[6] = "Unlocked";
                text_current_content = basic_text_current[6];
                text_next_content = basic_text_next[6];
                text_current_title = "current:";
                text_next_title = "next:";
                text_required_title = "";
                text_required_content = "";
                break;
            case 7:
                basic_text_current[7] = "Unlocked";
                basic_text_next[7] = "Unlocked";
                text_current_content = basic_text_current[7];
                text_next_content = basic_text_next[7];
                text_current_title = "current:";
                text_next_title = "next:";
                text_required_title = "";
                text_required_content = "";
                break;
            case 8:
                basic_text_current[8] = "Unlocked";
                basic_text_next[8] = "Unlocked";
                text_current_content = basic_text_current[8];
                text_next_content = basic_text_next[8];
                text_current_title = "current:";
                text_next_title = "next:";
                text_required_title = "";
                text_required_content = "";
                break;
            default:
                break;
        }
        // When the item is at its cap, or a one-time slot has been bought, the upgrade button is
        // hidden so no further purchase can be made.
        if(!CheckNeedUpdate(ShopTabCharacter.BASICSELECT,_upgradeIndex)){
            HideUpgradeBtn();
            basic_text_next[_upgradeIndex] = "No need to Upgrade";
            text_next_content = basic_text_next[_upgradeIndex];
        }
    }

    /**
     * Same charge-and-reprice flow using magic prices: Fire Number at level 1 next costs 2*1500 =
     * 3000.
     */
    private void UpgradeMagicText(int index){
        totalmoney.setNumber(totalmoney.getNumber() - purchasemoney.getNumber());
        GameData.achievement[3]+=(int) purchasemoney.getNumber();
        GameData.MONEY = (int) totalmoney.getNumber();
        purchasemoney.setNumber((GameData.level_magic[index]+1)* magic_purchase_current[index]);
        switch (index){
            case 0:
                magic_num_current[0] = GameData.BASICATTACK_FIRE+GameData.STEPATTACK_MAGIC*GameData.level_magic[0]+GameData.level_magic[0]*3*(GameData.level_magic[0]-1);
                magic_num_next[0] = magic_num_current[0]+GameData.STEPATTACK_MAGIC+GameData.level_magic[0]*6;
                magic_text_current[0] = ""+magic_num_current[0];
                magic_text_next[0] = ""+magic_num_next[0];
                text_current_content = magic_text_current[0];
                text_next_content = magic_text_next[0];
                // Reaching attack level 3 removes the lock on the icon beside it: 0 to 1, 2 to 3,
                // 4 to 5, 6 to 7 and 8 to 9.
                if(GameData.level_magic[0]>=3&& GameData.boolean_magic_lock[1]){
                    Unlock(btn_magic_icon[1].getX()+btn_magic_icon[1].getWidth()/2,btn_magic_icon[1].getY()+btn_magic_icon[1].getHeight()/2);
                    GameData.boolean_magic_lock[1] = false;
                    imagelock_magic[1].setVisible(GameData.boolean_magic_lock[1]);
                }
                break;
            case 1:
                // The number stat is level+2 and is written into GameData.FIRE_NUM for gameplay:
                // level 1 gives 3.
                magic_num_current[1] = GameData.level_magic[1]+2;
                GameData.FIRE_NUM = magic_num_current[1];
                magic_num_next[1] = magic_num_current[1]+1;
                magic_text_current[1] = ""+magic_num_current[1];
                magic_text_next[1] = ""+magic_num_next[1];
                text_current_content = magic_text_current[1];
                text_next_content = magic_text_next[1];
                text_current_title = "current:";
                text_next_title = "next:";
                text_required_title = "";
                text_required_content = "";
                // Lunar Eclipse (slot 11) unlocks once covers 1, 3, 5, 7 and 9 are all cleared.
                // The check appears in each of those five cases because any of them can be the
                // last one bought; the single | evaluates all five flags.
                if(!(GameData.boolean_magic_cover[1]|GameData.boolean_magic_cover[3]|GameData.boolean_magic_cover[5]|GameData.boolean_magic_cover[7]|GameData.boolean_magic_cover[9])&&GameData.boolean_magic_lock[11]){
                    Unlock(btn_magic_icon[11].getX()+btn_magic_icon[11].getWidth()/2,btn_magic_icon[11].getY()+btn_magic_icon[11].getHeight()/2);
                    GameData.boolean_magic_lock[11] = false;
                    imagelock_magic[11].setVisible(GameData.boolean_magic_lock[11]);
                }
                break;
            case 2:
                magic_num_current[2] = GameData.BASICATTACK_ICE+GameData.STEPATTACK_MAGIC*GameData.level_magic[2]+GameData.level_magic[2]*3*(GameData.level_magic[2]-1);
                magic_num_next[2] = magic_num_current[2]+GameData.STEPATTACK_MAGIC+GameData.level_magic[2]*6;
                magic_text_current[2] = ""+magic_num_current[2];
                magic_text_next[2] = ""+magic_num_next[2];
                text_current_content = magic_text_current[2];
                text_next_content = magic_text_next[2];
                if(GameData.level_magic[2]>=3&& GameData.boolean_magic_lock[3]){
                    Unlock(btn_magic_icon[3].getX()+btn_magic_icon[3].getWidth()/2,btn_magic_icon[3].getY()+btn_magic_icon[3].getHeight()/2);
                    GameData.boolean_magic_lock[3] = false;
                    imagelock_magic[3].setVisible(GameData.boolean_magic_lock[3]);
                }
                break;
            case 3:
                magic_num_current[3] = GameData.level_magic[3]+2;
                GameData.ICE_NUM = magic_num_current[3];
                magic_num_next[3] = magic_num_current[3]+1;
                magic_text_current[3] = ""+magic_num_current[3];
                magic_text_next[3] = ""+magic_num_next[3];
                text_current_content = magic_text_current[3];
                text_next_content = magic_text_next[3];
                text_current_title = "current:";
                text_next_title = "next:";
                text_required_title = "";
                text_required_content = "";
                if(!(GameData.boolean_magic_cover[1]|GameData.boolean_magic_cover[3]|GameData.boolean_magic_cover[5]|GameData.boolean_magic_cover[7]|GameData.boolean_magic_cover[9])&&GameData.boolean_magic_lock[11]){
                    Unlock(btn_magic_icon[11].getX()+btn_magic_icon[11].getWidth()/2,btn_magic_icon[11].getY()+btn_magic_icon[11].getHeight()/2);
                    GameData.boolean_magic_lock[11] = false;
                    imagelock_magic[11].setVisible(GameData.boolean_magic_lock[11]);
                }
                break;
            case 4:
                magic_num_current[4] = GameData.BASICATTACK_THUNDER+GameData.STEPATTACK_MAGIC*GameData.level_magic[4]+GameData.level_magic[4]*3*(GameData.level_magic[4]-1);
                magic_num_next[4] = magic_num_current[4]+GameData.STEPATTACK_MAGIC+GameData.level_magic[4]*6;
                magic_text_current[4] = ""+magic_num_current[4];
                magic_text_next[4] = ""+magic_num_next[4];
                text_current_content = magic_text_current[4];
                text_next_content = magic_text_next[4];
                if(GameData.level_magic[4]>=3&& GameData.boolean_magic_lock[5]){
                    Unlock(btn_magic_icon[5].getX()+btn_magic_icon[5].getWidth()/2,btn_magic_icon[5].getY()+btn_magic_icon[5].getHeight()/2);
                    GameData.boolean_magic_lock[5] = false;
                    imagelock_magic[5].setVisible(GameData.boolean_magic_lock[5]);
                }
                break;
            case 5:
                magic_num_current[5] = GameData.level_magic[5]+2;
                GameData.THUNDER_NUM = magic_num_current[5];
                magic_num_next[5] = magic_num_current[5]+1;
                magic_text_current[5] = ""+magic_num_current[5];
                magic_text_next[5] = ""+magic_num_next[5];
                text_current_content = magic_text_current[5];
                text_next_content = magic_text_next[5];
                text_current_title = "current:";
                text_next_title = "next:";
                text_required_title = "";
                text_required_content = "";
                if(!(GameData.boolean_magic_cover[1]|GameData.boolean_magic_cover[3]|GameData.boolean_magic_cover[5]|GameData.boolean_magic_cover[7]|GameData.boolean_magic_cover[9])&&GameData.boolean_magic_lock[11]){
                    Unlock(btn_magic_icon[11].getX()+btn_magic_icon[11].getWidth()/2,btn_magic_icon[11].getY()+btn_magic_icon[11].getHeight()/2);
                    GameData.boolean_magic_lock[11] = false;
                    imagelock_magic[11].setVisible(GameData.boolean_magic_lock[11]);
                }
                break;
            case 6:
                magic_num_current[6] = GameData.BASICATTACK_WATER+GameData.STEPATTACK_MAGIC*GameData.level_magic[6]+GameData.level_magic[6]*3*(GameData.level_magic[6]-1);
                magic_num_next[6] = magic_num_current[6]+GameData.STEPATTACK_MAGIC+GameData.level_magic[6]*6;
                magic_text_current[6] = ""+magic_num_current[6];
                magic_text_next[6] = ""+magic_num_next[6];
                text_current_content = magic_text_current[6];
                text_next_content = magic_text_next[6];
                text_current_title = "current:";
                text_next_title = "next:";
                text_required_title = "";
                text_required_content = "";
                if(GameData.level_magic[6]>=3&& GameData.boolean_magic_lock[7]){
                    Unlock(btn_magic_icon[7].getX()+btn_magic_icon[7].getWidth()/2,btn_magic_icon[7].getY()+btn_magic_icon[7].getHeight()/2);
                    GameData.boolean_magic_lock[7] = false;
                    imagelock_magic[7].setVisible(GameData.boolean_magic_lock[7]);
                }
                break;
            case 7:
                magic_num_current[7] = GameData.level_magic[7]+2;
                GameData.WATER_NUM = magic_num_current[7];
                magic_num_next[7] = magic_num_current[7]+1;
                magic_text_current[7] = ""+magic_num_current[7];
                magic_text_next[7] = ""+magic_num_next[7];
                text_current_content = magic_text_current[7];
                text_next_content = magic_text_next[7];
                text_current_title = "current:";
                text_next_title = "next:";
                text_required_title = "";
                text_required_content = "";
                if(!(GameData.boolean_magic_cover[1]|GameData.boolean_magic_cover[3]|GameData.boolean_magic_cover[5]|GameData.boolean_magic_cover[7]|GameData.boolean_magic_cover[9])&&GameData.boolean_magic_lock[11]){
                    Unlock(btn_magic_icon[11].getX()+btn_magic_icon[11].getWidth()/2,btn_magic_icon[11].getY()+btn_magic_icon[11].getHeight()/2);
                    GameData.boolean_magic_lock[11] = false;
                    imagelock_magic[11].setVisible(GameData.boolean_magic_lock[11]);
                }
                break;
            case 8:
                magic_num_current[8] = GameData.BASICATTACK_ROCK+GameData.STEPATTACK_MAGIC*GameData.level_magic[8]+GameData.level_magic[8]*3*(GameData.level_magic[8]-1);
                magic_num_next[8] = magic_num_current[8]+GameData.STEPATTACK_MAGIC+GameData.level_magic[8]*6;
                magic_text_current[8] = ""+magic_num_current[8];
                magic_text_next[8] = ""+magic_num_next[8];
                text_current_content = magic_text_current[8];
                text_next_content = magic_text_next[8];
                text_current_title = "current:";
                text_next_title = "next:";
                text_required_title = "";
                text_required_content = "";
                if(GameData.level_magic[8]>=3&& GameData.boolean_magic_lock[9]){
                    Unlock(btn_magic_icon[9].getX()+btn_magic_icon[9].getWidth()/2,btn_magic_icon[9].getY()+btn_magic_icon[9].getHeight()/2);
                    GameData.boolean_magic_lock[9] = false;
                    imagelock_magic[9].setVisible(GameData.boolean_magic_lock[9]);
                }
                break;
            case 9:
                magic_num_current[9] = 100+ GameData.level_magic[9]*50;
                magic_num_next[9] = magic_num_current[9]+50;
                magic_text_current[9] = ""+magic_num_current[9];
                magic_text_next[9] = ""+magic_num_next[9];
                text_current_content = magic_text_current[9];
                text_next_content = magic_text_next[9];
                text_current_title = "current:";
                text_next_title = "next:";
                text_required_title = "";
                text_required_content = "";
                if(!(GameData.boolean_magic_cover[1]|GameData.boolean_magic_cover[3]|GameData.boolean_magic_cover[5]|GameData.boolean_magic_cover[7]|GameData.boolean_magic_cover[9])&&GameData.boolean_magic_lock[11]){
                    Unlock(btn_magic_icon[11].getX()+btn_magic_icon[11].getWidth()/2,btn_magic_icon[11].getY()+btn_magic_icon[11].getHeight()/2);
                    GameData.boolean_magic_lock[11] = false;
                    imagelock_magic[11].setVisible(GameData.boolean_magic_lock[11]);
                }
            break;
            case 10:
                // Shield duration rises by 3 seconds per level.
                magic_num_current[10] = GameData.SHIELD_TIME+GameData.level_magic[10]*3;
                magic_num_next[10] = magic_num_current[10]+3;
                magic_text_current[10] = magic_num_current[10]+" seconds";
                magic_text_next[10] = magic_num_next[10]+" seconds";
                text_current_content = magic_text_current[10];
                text_next_content = magic_text_next[10];
                break;
            case 11:
                magic_text_current[11] = "Unlocked";
                magic_text_next[11] = "Unlocked";
                text_current_content = magic_text_current[11];
                text_next_content = magic_text_next[11];
                text_current_title = "current:";
                text_next_title = "next:";
                text_required_title = "";
                text_required_content = "";
                break;
            default:
                break;
        }
        if(!CheckNeedUpdate(ShopTabCharacter.MAGICSELECT,_upgradeIndex)){
            HideUpgradeBtn();
            magic_text_next[_upgradeIndex] = "No need to Upgrade";
            text_next_content = magic_text_next[_upgradeIndex];
        }
    }

    /**
     * Castle slot 3 costs a flat 1000 after its first purchase. The other slots cost (L+1)*base,
     * so Wall Health at level 4 costs 5*500 = 2500.
     */
    private void UpgradeCastleText(int index){
        totalmoney.setNumber(totalmoney.getNumber() - purchasemoney.getNumber());
        GameData.achievement[3]+=(int) purchasemoney.getNumber();
        GameData.MONEY = (int) totalmoney.getNumber();
        if(index==3){
            purchasemoney.setNumber(castle_purchase_current[3]);
        }
        else {
            purchasemoney.setNumber((GameData.level_castle[index]+1)* castle_purchase_current[index]);
        }
        switch (index){
            case 0:
                castle_num_current[0] = GameData.BASICBASELIFE+GameData.level_castle[0]*GameData.STEPBASELIFE;
                castle_num_next[0] = castle_num_current[0]+GameData.STEPBASELIFE;
                castle_text_current[0] = ""+castle_num_current[0];
                castle_text_next[0] = ""+castle_num_next[0];
                text_current_content = castle_text_current[0];
                text_next_content = castle_text_next[0];
                break;
            case 1:
                castle_num_current[1] = GameData.BASICBASEMANA+GameData.level_castle[1]*GameData.STEPBASEMANA;
                castle_num_next[1] = castle_num_current[1]+GameData.STEPBASEMANA;
                castle_text_current[1] = ""+castle_num_current[1];
                castle_text_next[1] = ""+castle_num_next[1];
                text_current_content = castle_text_current[1];
                text_next_content = castle_text_next[1];
                break;
            case 2:
                castle_num_current[2] = GameData.BASICBASEDEFENCE+GameData.level_castle[2]*GameData.STEPBASEDEFENCE;
                castle_num_next[2] = castle_num_current[2]+GameData.STEPBASEDEFENCE;
                castle_text_current[2] = ""+castle_num_current[2];
                castle_text_next[2] = ""+castle_num_next[2];
                text_current_content = castle_text_current[2];
                text_next_content = castle_text_next[2];
                text_current_title = "current:";
                text_next_title = "next:";
                text_required_title = "";
                text_required_content = "";
                break;
            // Slot 3 has no stat, so both of its lines stay empty.
            case 3:
                castle_text_current[3] = "";
                castle_text_next[3] = "";
                text_current_content = castle_text_current[3];
                text_next_content = castle_text_next[3];
                break;
            default:
                break;
        }
        // For castle slot 3 CheckNeedUpdate always returns true, so the upgrade button stays
        // available for repeat purchases.
        if(!CheckNeedUpdate(ShopTabCharacter.CASTLESELECT,_upgradeIndex)){
            HideUpgradeBtn();
            castle_text_next[_upgradeIndex] = "No need to Upgrade";
            text_next_content = castle_text_next[_upgradeIndex];
        }

    }

    /**
     * Returns false when the item at index in the given tab has reached its cap, and true
     * otherwise. As a side effect it writes any level above the cap back down to the cap. Caps are
     * 50 for attack and castle stats and 3 for numbered and charge skills, while one-time slots
     * stop once their cover is gone. An unknown tab or index returns true. For example,
     * level_basic[2] = 4 is set to 3 and the method returns false.
     */
    private boolean CheckNeedUpdate(int tab,int index){
        switch (tab){
            case ShopTabCharacter.BASICSELECT:
                switch (index){
                    case 0:
                        if(GameData.level_basic[0]>=50){
                            GameData.level_basic[0] = 50;
                            return false;
                        }
                        break;
                    case 1:
                        if(GameData.level_basic[1]>=50){
                            GameData.level_basic[1] = 50;
                            return false;
                        }
                        break;
                    case 2:
                        // Charging, Pierce, Split and Blast all cap at level 3.
                        if(GameData.level_basic[2]>=3){
                            GameData.level_basic[2] = 3;
                            return false;
                        }
                        break;
                    case 3:
                        if(GameData.level_basic[3]>=3){
                            GameData.level_basic[3] = 3;
                            return false;
                        }
                        break;
                    case 4:
                        if(GameData.level_basic[4]>=3){
                            GameData.level_basic[4] = 3;
                            return false;
                        }
                        break;
                    case 5:
                        if(GameData.level_basic[5]>=3){
                            GameData.level_basic[5] = 3;
                            return false;
                        }
                        break;
                    case 6:
                        if(!GameData.boolean_basic_cover[6]){
                            return false;
                        }
                        break;
                    case 7:
                        if(!GameData.boolean_basic_cover[7]){
                            return false;
                        }
                        break;
                    case 8:
                        if(!GameData.boolean_basic_cover[8]){
                            return false;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case ShopTabCharacter.MAGICSELECT:
                switch (index){
                    case 0:
                        if(GameData.level_magic[0]>=50){
                            GameData.level_magic[0] = 50;
                            return false;
                        }
                        break;
                    case 1:
                        if(GameData.level_magic[1]>=3){
                            GameData.level_magic[1] = 3;
                            return false;
                        }
                        break;
                    case 2:
                        if(GameData.level_magic[2]>=50){
                            GameData.level_magic[2] = 50;
                            return false;
                        }
                        break;
                    case 3:
                        if(GameData.level_magic[3]>=3){
                            GameData.level_magic[3] = 3;
                            return false;
                        }
                        break;
                    case 4:
                        if(GameData.level_magic[4]>=50){
                            return false;
                        }
                        break;
                    case 5:
                        if(GameData.level_magic[5]>=3){
                            GameData.level_magic[5] = 3;
                            return false;
                        }
                        break;
                    case 6:
                        if(GameData.level_magic[6]>=50){
                            GameData.level_magic[6] = 50;
                            return false;
                        }
                        break;
                    case 7:
                        if(GameData.level_magic[7]>=3){
                            GameData.level_magic[7] = 3;
                            return false;
                        }
                        break;
                    case 8:
                        if(GameData.level_magic[8]>=50){
                            GameData.level_magic[8] = 50;
                            return false;
                        }
                        break;
                    case 9:
                        if(GameData.level_magic[9]>=3){
                            GameData.level_magic[9] = 3;
                            return false;
                        }
                        break;
                    case 10:
                        if(GameData.level_magic[10]>=3){
                            GameData.level_magic[10] = 3;
                            return false;
                        }
                        break;
                    case 11:
                        if(!GameData.boolean_magic_cover[11]){
                            return false;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case ShopTabCharacter.CASTLESELECT:
                switch (index){
                    case 0:
                        if(GameData.level_castle[0]>=50){
                            GameData.level_castle[0] = 50;
                            return false;
                        }
                        break;
                    case 1:
                        if(GameData.level_castle[1]>=50){
                            GameData.level_castle[1] = 50;
                            return false;
                        }
                        break;
                    case 2:
                        if(GameData.level_castle[2]>=50){
                            GameData.level_castle[2] = 50;
                            return false;
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Shows the upgrade button, coin and price. The coin goes 50 px above and to the right of the
     * highlight, or 50 px to its left when the highlight's x is at least 410 and its y at least
     * 217. The price sits 28 px right of and 8 px above the coin. iconaround must already be
     * positioned on the selected icon.
     */
    private void ShowUpgradeBtn(){
        btn_upgrade.setVisible(true);
        upgrademoney.setVisible(true);
        purchasemoney.setVisible(true);
        if(iconaround.getX()>=410&&iconaround.getY()>=217){
            upgrademoney.setPosition(iconaround.getX()-50,iconaround.getY()+50);
        }
        else {
            upgrademoney.setPosition(iconaround.getX() + 50, iconaround.getY() + 50);
        }
        purchasemoney.setPosition(upgrademoney.getX()+28,upgrademoney.getY()+8);
    }

    /**
     * Hides the button, coin and price together so they never show separately.
     */
    private void HideUpgradeBtn(){
        btn_upgrade.setVisible(false);
        upgrademoney.setVisible(false);
        purchasemoney.setVisible(false);
    }

    /**
     * Renders the actors first, then polls input: buttons are read with isChecked here rather than
     * through listeners, and each handled button is toggled back so it fires once. The order is
     * tutorial trigger, hint timer, coins, charge row, the three icon tabs, upgrade, next, back,
     * and finally the panel text drawn over the actors.
     */
    @Override
    public void draw() {
        super.draw();

        // Starts the castle tutorial at stage 4 once Defence is still covered. Step nine sets
        // GameTutorialModeShop4, which this condition requires to be false, so it does not restart
        // every frame.
        if(GameData.STAGE==4&&!GameData.GameTutorialModeShop4&&GameData.boolean_castle_cover[2]){
            TutorialInShopNine();
        }

        // Hint timer counting down by frame time. On the frame it drops below 0 it is reset to 0,
        // the charge highlight is hidden and the hint is cleared, which happens 1.5 s after the
        // locked-equip message. Exactly 0 means idle.
        if(disappeartime>0){
            disappeartime-=Gdx.graphics.getDeltaTime();
        }
        if(disappeartime<0){
            disappeartime = 0;
            equiparound.setVisible(false);
            ShowText("",0,0);
        }

        // Opens the purchase menu of the owning ShopScreen; screen is cast, so this stage only
        // works inside a ShopScreen.
        if(btn_getcoins.isChecked()){
            btn_getcoins.toggle();
            if(GameData.SOUND){
                GameAssets.PlayButtonSound();
            }
            ((ShopScreen)screen).GetPurchaseMenu().setVisiable(true);
        }

        // A charge tap moves the highlight onto the tapped button. A locked button among 0 to 2
        // shows a 1.5 s hint instead of equipping. Otherwise, if the button is not already
        // equipped, it is equipped with BULLETTYPE i+1 and the shadow animation.
        for(int i=0;i<5;i++){
            if(btn_charge[i].isChecked()){
                btn_charge[i].toggle();
                equiparound.setVisible(true);
                equiparound.setPosition(btn_charge[i].getX()+btn_charge[i].getWidth()/2-equiparound.getWidth()/2,
                        btn_charge[i].getY()+btn_charge[i].getHeight()/2-equiparound.getHeight()/2);
                if(i<3&&imagelock_charge[i].isVisible()){
                    ShowText("Purchase it before equip",470,380);
                    disappeartime = 1.5f;
                }
                else if(GameData._currentEquipIndex!=i){
                    // Equipping during tutorial step eight ends it: the hand is hidden, all
                    // buttons are re-enabled and the hint is cleared.
                    if(GameData.GameTutorialModeShop3&&GameData.GameTutorialInShopFive){
                        hand.clearActions();
                        hand.setVisible(false);
                        EnableAllBtns();
                        ShowText("",0,0);
                        GameData.GameTutorialInShopFive = false;
                    }
                    switch (i){
                        case 0:
                        GameData.BULLETTYPE = 1;
                            imagecover_charge[0].addAction(Actions.scaleTo(0, 0, 0.2f));
                            imagecover_charge[1].addAction(Actions.scaleTo(1, 1, 0.2f));
                            imagecover_charge[2].addAction(Actions.scaleTo(1, 1, 0.2f));
                        GameData._currentEquipIndex = 0;
                        break;
                        case 1:
                            GameData.BULLETTYPE = 2;
                            imagecover_charge[0].addAction(Actions.scaleTo(1, 1, 0.2f));
                            imagecover_charge[1].addAction(Actions.scaleTo(0, 0, 0.2f));
                            imagecover_charge[2].addAction(Actions.scaleTo(1, 1, 0.2f));
                            GameData._currentEquipIndex = 1;
                        break;
                        case 2:
                            GameData.BULLETTYPE = 3;
                            imagecover_charge[0].addAction(Actions.scaleTo(1, 1, 0.2f));
                            imagecover_charge[1].addAction(Actions.scaleTo(1, 1, 0.2f));
                            imagecover_charge[2].addAction(Actions.scaleTo(0, 0, 0.2f));
                            GameData._currentEquipIndex = 2;
                        break;
                        case 3:
                            GameData.BULLETTYPE = 4;
                            imagecover_charge[0].addAction(Actions.scaleTo(0, 0, 0.2f));
                            imagecover_charge[1].addAction(Actions.scaleTo(1, 1, 0.2f));
                            imagecover_charge[2].addAction(Actions.scaleTo(1, 1, 0.2f));
                            GameData._currentEquipIndex = 3;
                            break;
                        case 4:
                            GameData.BULLETTYPE = 5;
                            imagecover_charge[0].addAction(Actions.scaleTo(1, 1, 0.2f));
                            imagecover_charge[1].addAction(Actions.scaleTo(1, 1, 0.2f));
                            imagecover_charge[2].addAction(Actions.scaleTo(0, 0, 0.2f));
                            GameData._currentEquipIndex = 4;
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // At most one checked icon per tab is handled per frame, because of the break. The
        // tutorial hooks run before the selection is stored.
        for(int i=0;i< 9;i++){
            if(btn_basic_icon[i].isChecked()){
                // Tapping Attack during tutorial one advances to step two, which points at the
                // upgrade button.
                if(i==0&&GameData.GameTutorialModeShop1&&GameData.GameTutorialInShopOne&&GameData.GameTutorialInShopTwo){
                    TutorialInShopTwo();
                }
                // During the stage-7 tutorial the balance is raised by 1300 when it is under 1300,
                // so the guided purchase can be afforded, and the display is re-synced.
                if(i==2&&GameData.GameTutorialModeShop2&&GameData.STAGE==7){
                    if(GameData.MONEY<1300) {
                        GameData.MONEY+=1300;
                    }
                    totalmoney.setNumber(GameData.MONEY);
                    TutorialInShopFive();
                }
                // Tapping Pierce, Split or Blast during step six moves on to step seven, which
                // adds the upgrade button.
                if((i==3||i==4||i==5)&&GameData.GameTutorialModeShop2&&GameData.STAGE==7&&GameData.GameTutorialInShopFour) {
                    TutorialInShopSeven();
                }
                // Toggling clears the checked state so the same click is not handled again next
                // frame.
                _upgradeIndex = i;
                btn_basic_icon[i].toggle();
                iconaround.setVisible(true);
                iconaround.setPosition(btn_basic_icon[_upgradeIndex].getX()+btn_basic_icon[_upgradeIndex].getWidth()/2-iconaround.getWidth()/2,
                         btn_basic_icon[i].getY()+btn_basic_icon[i].getHeight()/2-iconaround.getHeight()/2);
                text_title = basic_text_title[i];
                text_content = basic_text_content[i];
                // A covered item shows the Required layout; a bought one shows its current and
                // next values.
                if(imagecover_basic[i].isVisible()) {
                    text_required_title = "Required:";
                    text_required_content = basic_text_required[i];
                    text_current_title= "";
                    text_next_title= "";
                    text_current_content= "";
                    text_next_content = "";
                }
                else {
                    text_required_title = "";
                    text_required_content = "";
                    text_current_title= "current:";
                    text_current_content = basic_text_current[i];
                    text_next_title= "next:";
                    text_next_content = basic_text_next[i];
                }
                // Price logic: a locked item shows no button. A covered item costs half its base,
                // so Split costs 1500/2 = 750. A bought item costs base*(L+1), and the button
                // appears only while CheckNeedUpdate is true.
                if(imagelock_basic[i].isVisible()){
                    HideUpgradeBtn();
                }
                else if(imagecover_basic[i].isVisible()){
                    purchasemoney.setNumber(basic_purchase_current[i]/2);
                    ShowUpgradeBtn();
                }
                else {
                    purchasemoney.setNumber(basic_purchase_current[i] * (GameData.level_basic[i]+1));
                    if(CheckNeedUpdate(ShopTabCharacter.BASICSELECT,_upgradeIndex)){
                        ShowUpgradeBtn();
                    }
                    else {
                        HideUpgradeBtn();
                    }
                }
                break;
            }
        }

        for(int i=0;i<12;i++){
            if(btn_magic_icon[i].isChecked()){
                _upgradeIndex = i;
                btn_magic_icon[i].toggle();
                iconaround.setVisible(true);
                iconaround.setPosition(btn_magic_icon[_upgradeIndex].getX()+btn_magic_icon[_upgradeIndex].getWidth()/2-iconaround.getWidth()/2,
                        btn_magic_icon[i].getY()+btn_magic_icon[i].getHeight()/2-iconaround.getHeight()/2);
                text_title = magic_text_title[i];
                text_content = magic_text_content[i];
                // Magic icons use the same panel and price rules as basic ones, without tutorial
                // hooks.
                if(imagecover_magic[i].isVisible()) {
                    text_required_title = "Required:";
                    text_required_content = magic_text_required[i];
                    text_current_title= "";
                    text_next_title= "";
                    text_current_content= "";
                    text_next_content = "";
                }
                else {
                    text_required_title = "";
                    text_required_content = "";
                    text_current_title= "current:";
                    text_current_content = magic_text_current[i];
                    text_next_title= "next:";
                    text_next_content = magic_text_next[i];
                }
                if(imagelock_magic[i].isVisible()){
                    HideUpgradeBtn();
                }
                else if(imagecover_magic[i].isVisible()){
                    // For example, uncovering Lunar Eclipse costs 20000/2 = 10000.
                    purchasemoney.setNumber(magic_purchase_current[i]/2);
                    ShowUpgradeBtn();
                }
                else {
                    purchasemoney.setNumber((magic_purchase_current[i] * (GameData.level_magic[i]+1)));
                    if(CheckNeedUpdate(ShopTabCharacter.MAGICSELECT,_upgradeIndex)){
                        ShowUpgradeBtn();
                    }
                    else {
                        HideUpgradeBtn();
                    }
                }
                break;
            }
        }

        for(int i=0;i<4;i++){
            if(btn_castle_icon[i].isChecked()){
                _upgradeIndex = i;
                btn_castle_icon[i].toggle();
                iconaround.setVisible(true);
                // Castle slot 3's highlight is placed 15 px left of the icon instead of centred on
                // it.
                if(i==3){
                    iconaround.setPosition(btn_castle_icon[3].getX()-15,
                            btn_castle_icon[3].getY()+btn_castle_icon[3].getHeight()/2-iconaround.getHeight()/2);
                }
                else {
                    iconaround.setPosition(btn_castle_icon[i].getX() + btn_castle_icon[i].getWidth() / 2 - iconaround.getWidth() / 2,
                            btn_castle_icon[i].getY() + btn_castle_icon[i].getHeight() / 2 - iconaround.getHeight() / 2);
                }
                // During the castle tutorial the balance is raised by 100 when it is under 100;
                // Defence's cover price is 200/2 = 100.
                if(i==2&&GameData.GameTutorialModeShop4){
                    if(GameData.MONEY<100){
                        GameData.MONEY+=100;
                    }
                    totalmoney.setNumber(GameData.MONEY);
                    TutorialInShopEleven();
                }
                text_title = castle_text_title[i];
                text_content = castle_text_content[i];
                // Unlike the other tabs, the castle tab shows the Required layout while an item is
                // locked. Slot 3 shows no current or next titles.
                if(imagelock_castle[i].isVisible()) {
                    text_required_title = "Required:";
                    text_required_content = castle_text_required[i];
                    text_current_title= "";
                    text_next_title= "";
                    text_current_content= "";
                    text_next_content = "";
                }
                else {
                    text_required_title = "";
                    text_required_content = "";
                    if(i==3){
                        text_current_title= "";
                        text_current_content = castle_text_current[i];
                        text_next_title= "";
                        text_next_content = castle_text_next[i];
                    }
                    else {
                        text_current_title = "current:";
                        text_current_content = castle_text_current[i];
                        text_next_title = "next:";
                        text_next_content = castle_text_next[i];
                    }
                }
                if(imagelock_castle[i].isVisible()){
                    HideUpgradeBtn();
                }
                else if(imagecover_castle[i].isVisible()){
                    purchasemoney.setNumber(castle_purchase_current[i]/2);
                    ShowUpgradeBtn();
                }
                else {
                    // Castle slot 3 is repriced at the flat base each time; the other slots cost
                    // base*(L+1).
                    if(i==3){
                        purchasemoney.setNumber(castle_purchase_current[3]);
                    }
                    else {
                        purchasemoney.setNumber((castle_purchase_current[i] * (GameData.level_castle[i] + 1)));
                    }
                    if(CheckNeedUpdate(ShopTabCharacter.CASTLESELECT,_upgradeIndex)){
                        ShowUpgradeBtn();
                    }
                    else {
                        HideUpgradeBtn();
                    }
                }
                break;
            }
        }

        // The tutorial step advances before the affordability check, so it moves on whether or not
        // the purchase succeeds. If the balance is short, the purchase menu opens instead of
        // buying.
        if(btn_upgrade.isChecked()){
            btn_upgrade.toggle();
            if(GameData.SOUND&&sound_upgrade!=null){
                sound_upgrade.play();
            }
            // Each branch moves a tutorial forward: step one leads to three, step six's purchase
            // leads to finishing tutorial two, and tutorial four finishes on its purchase.
            if(GameData.GameTutorialModeShop1&&GameData.GameTutorialInShopTwo){
                TutorialInShopThree();
            }
            else if(GameData.GameTutorialModeShop2&&GameData.STAGE==7&&GameData.GameTutorialInShopThree){
                TutorialInShopSix();
            }
            else if(GameData.GameTutorialModeShop2&&GameData.STAGE==7&&!GameData.GameTutorialInShopThree){
                TutorialModeShop2Finish();
            }
            else if(GameData.GameTutorialModeShop4){
                TutorialModeShop4Finish();
            }

            if(totalmoney.getNumber()>=purchasemoney.getNumber()){
                Upgrade();
            }
            else {
                ((ShopScreen)screen).GetPurchaseMenu().setVisiable(true);
            }
        }
        // Leaving is refused while any of Pierce, Split or Blast has a level but nothing is
        // equipped (_currentEquipIndex -1). Otherwise tutorial one is ended if it is on its final
        // step, and the loading screen is told to go on to the game.
        if(btn_next.isChecked()){
            btn_next.toggle();
            if(GameData.SOUND){
                GameAssets.PlayButtonSound();
            }
            if((GameData.level_basic[3]>0||GameData.level_basic[4]>0||GameData.level_basic[5]>0)&&
                    GameData._currentEquipIndex==-1){
                return;
            }
            if(GameData.GameTutorialModeShop1&&!GameData.GameTutorialInShopTwo){
                GameData.GameTutorialModeShop1 = false;
                HideHand();
                ShowText("",0,0);
            }
            LoadingScreen.SetNextScreen(LoadingScreen.GAME_SCREEN);
            ((ShopScreen)screen).GetGame().setScreen(NewMagicDefence.screen_loading);


        }
        else if (btn_next.isOver()){
            // Hover scaling is around the image centre, set by setOrigin in ReloadResource.
            next.setScale(1.2f);
        }
        else {
            next.setScale(1.f);
        }
        // Returns to data selection through the loading screen, with no equip check.
        if(btn_back.isChecked()){
            btn_back.toggle();
            if(GameData.SOUND){
                GameAssets.PlayButtonSound();
            }
            LoadingScreen.SetNextScreen(LoadingScreen.DATASELECT_SCREEN);
            ((ShopScreen)screen).GetGame().setScreen(NewMagicDefence.screen_loading);
        }
        else if (btn_back.isOver()){
            back.setScale(1.2f);
        }
        else {
            back.setScale(1.f);
        }

        // Text pass drawn after the actors so it sits above them.
        getSpriteBatch().begin();
        GameAssets.font1.draw(getSpriteBatch(),text_title,520,350);
        GameAssets.font.drawMultiLine(getSpriteBatch(),text_content,520,315);
        // font1 is shared through GameAssets, so its 0.8 scale for the labels is set back to 1
        // right after. The current and required titles share one spot, and at most one of them is
        // non-empty.
        GameAssets.font1.setScale(0.8f);
        GameAssets.font1.draw(getSpriteBatch(),text_current_title,520,265);
        GameAssets.font1.draw(getSpriteBatch(),text_required_title,520,265);
        GameAssets.font1.draw(getSpriteBatch(),text_next_title,520,240);
        GameAssets.font1.setScale(1.f);
        GameAssets.font.draw(getSpriteBatch(),text_current_content,610,260);
        GameAssets.font.draw(getSpriteBatch(),text_next_content,580,235);
        GameAssets.font.drawMultiLine(getSpriteBatch(),text_required_content,520,235);
        GameAssets.font1.draw(getSpriteBatch(),showtext,text_x,text_y);
        getSpriteBatch().end();

    }

    /**
     * On the platform back key, goes to data selection unless the purchase menu is open. In that
     * case it returns false so the key is not reported as handled here.
     */
    @Override
    public boolean keyDown(int keyCode) {
        super.keyDown(keyCode);
        boolean ret = false;
        if(keyCode==Input.Keys.BACK){
            if(((ShopScreen)screen).GetPurchaseMenu().isVisible()){
                ret = false;
            }
            else {
                LoadingScreen.SetNextScreen(LoadingScreen.DATASELECT_SCREEN);
                ((ShopScreen)screen).GetGame().setScreen(NewMagicDefence.screen_loading);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Sets the hint drawn each frame by draw; an empty text at 0,0 clears it.
     */
    private void ShowText(String text,int x,int y){
        showtext = text;
        text_x = x;
        text_y = y;
    }

    /**
     * Stops the hand's animation and hides it.
     */
    private void HideHand(){
        hand.clearActions();
        hand.setVisible(false);
    }

    /**
     * Tutorial step one, started from outside this class. Only basic icon 0 is touchable. The hand
     * bobs forever: wait 0.3 s, move down 20 px in 0.33 s, wait 0.33 s, then snap back up.
     */
    public void TutorialInShopOne(){
        DisableAllBtns();
        btn_basic_icon[0].setTouchable(Touchable.enabled);
        hand.clearActions();
        hand.setPosition(100,330);
        hand.setVisible(true);
        hand.addAction(Actions.forever(Actions.delay(0.3f, Actions.sequence(Actions.moveBy(0, -20, 0.33f), Actions.delay(0.33f, Actions.moveBy(0, 20, 0f))))));
        ShowText("Tap here",80,290);
    }

    /**
     * Step two leaves only the upgrade button touchable. The hand glides to 390,110 in 0.5 s and
     * starts bobbing after a 1 s delay. Clearing GameTutorialInShopOne keeps the Attack tap from
     * reaching this step again.
     */
    private void TutorialInShopTwo(){
        DisableAllBtns();
        btn_upgrade.setTouchable(Touchable.enabled);
        hand.clearActions();
        hand.addAction(Actions.sequence(Actions.moveTo(390,110,0.5f), Actions.delay(1.f,Actions.forever(Actions.delay(0.3f, Actions.sequence(Actions.moveBy(0, -20, 0.33f), Actions.delay(0.33f, Actions.moveBy(0, 20, 0f))))))));
        GameData.GameTutorialInShopOne = false;
        ShowText("Tap here to upgrade",300,60);
    }

    /**
     * Step three re-enables everything and sends the hand to the next button at 660,80. Clearing
     * GameTutorialInShopTwo lets the next press end tutorial one.
     */
    public void TutorialInShopThree(){
        EnableAllBtns();
        hand.clearActions();
        hand.setVisible(true);
        hand.addAction(Actions.sequence(Actions.moveTo(660,80,0.5f), Actions.delay(1.f,Actions.forever(Actions.delay(0.3f, Actions.sequence(Actions.moveBy(0, -20, 0.33f), Actions.delay(0.33f, Actions.moveBy(0, 20, 0f))))))));
        GameData.GameTutorialInShopTwo = false;
        ShowText("Tap here to start",500,130);
    }

    /**
     * Step four leaves only Charging (basic 2) touchable and bobs the hand over it.
     */
    private void TutorialInShopFour(){
        DisableAllBtns();
        btn_basic_icon[2].setTouchable(Touchable.enabled);
        hand.setVisible(true);
        hand.clearActions();
        hand.setPosition(170,250);
        hand.setVisible(true);
        hand.addAction(Actions.forever(Actions.delay(0.3f, Actions.sequence(Actions.moveBy(0, -20, 0.33f), Actions.delay(0.33f, Actions.moveBy(0, 20, 0f))))));
        ShowText("Tap here",150,200);

    }

    /**
     * Step five leaves only the upgrade button touchable, to buy Charging.
     */
    private void TutorialInShopFive(){
        DisableAllBtns();
        btn_upgrade.setTouchable(Touchable.enabled);

        hand.clearActions();
        hand.addAction(Actions.sequence(Actions.moveTo(390,110,0.5f), Actions.delay(1.f,Actions.forever(Actions.delay(0.3f, Actions.sequence(Actions.moveBy(0, -20, 0.33f), Actions.delay(0.33f, Actions.moveBy(0, 20, 0f))))))));
        ShowText("Purchase Charging",300,60);
    }

    /**
     * Step six leaves Pierce, Split and Blast touchable. The hand cycles over the three, bobbing
     * twice at each. Clearing GameTutorialInShopThree makes the next upgrade press finish tutorial
     * two.
     */
    private void TutorialInShopSix(){
        DisableAllBtns();
        btn_basic_icon[3].setTouchable(Touchable.enabled);
        btn_basic_icon[4].setTouchable(Touchable.enabled);
        btn_basic_icon[5].setTouchable(Touchable.enabled);
        hand.setVisible(true);
        hand.clearActions();
        hand.addAction(Actions.forever(Actions.sequence(Actions.moveTo(275,320,0.5f),Actions.repeat(2, Actions.delay(0.3f, Actions.sequence(Actions.moveBy(0, -20, 0.33f), Actions.delay(0.33f, Actions.moveBy(0, 20, 0f))))),
                                Actions.moveTo(275,250,0.5f),Actions.repeat(2,Actions.delay(0.3f, Actions.sequence(Actions.moveBy(0, -20, 0.33f), Actions.delay(0.33f, Actions.moveBy(0, 20, 0f))))),
                                Actions.moveTo(275,180,0.5f),Actions.repeat(2,Actions.delay(0.3f, Actions.sequence(Actions.moveBy(0, -20, 0.33f), Actions.delay(0.33f, Actions.moveBy(0, 20, 0f))))))));
        ShowText("Choose one to purchase",260,60);
        GameData.GameTutorialInShopThree = false;
    }

    /**
     * Step seven keeps the three choices and adds the upgrade button. Clearing
     * GameTutorialInShopFour stops step seven from restarting on later taps.
     */
    private void TutorialInShopSeven(){
        DisableAllBtns();
        GameData.GameTutorialInShopFour = false;
        btn_basic_icon[3].setTouchable(Touchable.enabled);
        btn_basic_icon[4].setTouchable(Touchable.enabled);
        btn_basic_icon[5].setTouchable(Touchable.enabled);
        btn_upgrade.setTouchable(Touchable.enabled);
        hand.clearActions();
        hand.addAction(Actions.sequence(Actions.moveTo(390, 110, 0.5f), Actions.delay(1.f,Actions.forever(Actions.delay(0.3f, Actions.sequence(Actions.moveBy(0, -20, 0.33f), Actions.delay(0.33f, Actions.moveBy(0, 20, 0f))))))));
        ShowText("Purchase it",300,60);
    }

    /**
     * Step eight sets GameTutorialModeShop3 so it starts only once, and leaves charge buttons 0 to
     * 2 touchable. Hand x 540, 605 and 670 lie over buttons 0, 1 and 2. Index picks which pair the
     * hand alternates over: 0 gives 1 and 0; 1 gives 2 and 0; 2 gives 0 and 1; 3 gives 2 and 1; 4
     * gives 0 and 2; 5 gives 1 and 2.
     */
    private void TutorialInShopEight(int index){
        DisableAllBtns();
        GameData.GameTutorialModeShop3 = true;
        btn_charge[0].setTouchable(Touchable.enabled);
        btn_charge[1].setTouchable(Touchable.enabled);
        btn_charge[2].setTouchable(Touchable.enabled);
        hand.setVisible(true);
        hand.clearActions();
        switch (index){
            case 0:
                hand.addAction(Actions.forever(Actions.sequence(Actions.moveTo(605,420,0.5f),Actions.repeat(2, Actions.delay(0.3f, Actions.sequence(Actions.moveBy(0, -20, 0.33f), Actions.delay(0.33f, Actions.moveBy(0, 20, 0f))))),
                Actions.moveTo(540,420,0.5f),Actions.repeat(2, Actions.delay(0.3f, Actions.sequence(Actions.moveBy(0, -20, 0.33f), Actions.delay(0.33f, Actions.moveBy(0, 20, 0f))))))));
                break;
            case 1:
                hand.addAction(Actions.forever(Actions.sequence(Actions.moveTo(670,420,0.5f),Actions.repeat(2, Actions.delay(0.3f, Actions.sequence(Actions.moveBy(0, -20, 0.33f), Actions.delay(0.33f, Actions.moveBy(0, 20, 0f))))),
                        Actions.moveTo(540,420,0.5f),Actions.repeat(2, Actions.delay(0.3f, Actions.sequence(Actions.moveBy(0, -20, 0.33f), Actions.delay(0.33f, Actions.moveBy(0, 20, 0f))))))));
                break;
            case 2:
                hand.addAction(Actions.forever(Actions.sequence(Actions.moveTo(540,420,0.5f),Actions.repeat(2, Actions.delay(0.3f, Actions.sequence(Actions.moveBy(0, -20, 0.33f), Actions.delay(0.33f, Actions.moveBy(0, 20, 0f))))),
                        Actions.moveTo(605,420,0.5f),Actions.repeat(2, Actions.delay(0.3f, Actions.sequence(Actions.moveBy(0, -20, 0.33f), Actions.delay(0.33f, Actions.moveBy(0, 20, 0f))))))));
                break;
            case 3:
                hand.addAction(Actions.forever(Actions.sequence(Actions.moveTo(670,420,0.5f),Actions.repeat(2, Actions.delay(0.3f, Actions.sequence(Actions.moveBy(0, -20, 0.33f), Actions.delay(0.33f, Actions.moveBy(0, 20, 0f))))),
                        Actions.moveTo(605,420,0.5f),Actions.repeat(2, Actions.delay(0.3f, Actions.sequence(Actions.moveBy(0, -20, 0.33f), Actions.delay(0.33f, Actions.moveBy(0, 20, 0f))))))));
                break;
            case 4:
                hand.addAction(Actions.forever(Actions.sequence(Actions.moveTo(540,420,0.5f),Actions.repeat(2, Actions.delay(0.3f, Actions.sequence(Actions.moveBy(0, -20, 0.33f), Actions.delay(0.33f, Actions.moveBy(0, 20, 0f))))),
                        Actions.moveTo(670,420,0.5f),Actions.repeat(2, Actions.delay(0.3f, Actions.sequence(Actions.moveBy(0, -20, 0.33f), Actions.delay(0.33f, Actions.moveBy(0, 20, 0f))))))));
                break;
            case 5:
                hand.addAction(Actions.forever(Actions.sequence(Actions.moveTo(605,420,0.5f),Actions.repeat(2, Actions.delay(0.3f, Actions.sequence(Actions.moveBy(0, -20, 0.33f), Actions.delay(0.33f, Actions.moveBy(0, 20, 0f))))),
                        Actions.moveTo(670,420,0.5f),Actions.repeat(2, Actions.delay(0.3f, Actions.sequence(Actions.moveBy(0, -20, 0.33f), Actions.delay(0.33f, Actions.moveBy(0, 20, 0f))))))));
                break;
            default:
                break;
        }
        ShowText("Choose one to equip",490,380);

    }

    /**
     * Step nine sets GameTutorialModeShop4 and leaves only the tab header touchable, with the hand
     * at 270,400 above it.
     */
    private void TutorialInShopNine(){
        DisableAllBtns();
        GameData.GameTutorialModeShop4 = true;
        title.setTouchable(Touchable.enabled);
        hand.setPosition(270,400);
        hand.setVisible(true);
        hand.clearActions();
        hand.addAction(Actions.delay(1.f,Actions.forever(Actions.delay(0.3f, Actions.sequence(Actions.moveBy(0, -20, 0.33f), Actions.delay(0.33f, Actions.moveBy(0, 20, 0f)))))));

    }

    /**
     * Step ten is public and is not called in this class. It leaves only castle slot 2 touchable
     * and moves the hand to 380,320.
     */
    public void TutorialInShopTen(){
        DisableAllBtns();
        btn_castle_icon[2].setTouchable(Touchable.enabled);
        hand.clearActions();
        hand.addAction(Actions.sequence(Actions.moveTo(380,320,0.3f),Actions.forever(Actions.delay(0.3f, Actions.sequence(Actions.moveBy(0, -20, 0.33f), Actions.delay(0.33f, Actions.moveBy(0, 20, 0f)))))));
    }

    /**
     * Step eleven leaves only the upgrade button touchable, to buy Defence.
     */
    private void TutorialInShopEleven() {
        DisableAllBtns();
        btn_upgrade.setTouchable(Touchable.enabled);
        hand.clearActions();
        hand.addAction(Actions.sequence(Actions.moveTo(390,110,0.5f),Actions.forever(Actions.delay(0.3f, Actions.sequence(Actions.moveBy(0, -20, 0.33f), Actions.delay(0.33f, Actions.moveBy(0, 20, 0f)))))));
        ShowText("Purchase Defence",300,60);
    }

    /**
     * Ends tutorial two: clears its mode flag, hides the hand, re-enables all buttons and clears
     * the hint.
     */
    private void TutorialModeShop2Finish(){
        GameData.GameTutorialModeShop2 = false;
        HideHand();
        EnableAllBtns();
        ShowText("",0,0);
    }

    /**
     * Ends tutorial four in the same way as tutorial two.
     */
    private void TutorialModeShop4Finish(){
        GameData.GameTutorialModeShop4 = false;
        HideHand();
        EnableAllBtns();
        ShowText("",0,0);
    }

    /**
     * Switches off hits on every interactive actor, including the tab header. Each tutorial step
     * then switches on only the ones it wants pressed.
     */
    private void DisableAllBtns(){
        title.setTouchable(Touchable.disabled);
        btn_next.setTouchable(Touchable.disabled);
        btn_back.setTouchable(Touchable.disabled);
        btn_upgrade.setTouchable(Touchable.disabled);
        btn_getcoins.setTouchable(Touchable.disabled);
        for (int i=0;i<9;i++){
            btn_basic_icon[i].setTouchable(Touchable.disabled);
        }
        for(int i=0;i<12;i++){
            btn_magic_icon[i].setTouchable(Touchable.disabled);
        }
        for(int i=0;i<4;i++){
            btn_castle_icon[i].setTouchable(Touchable.disabled);
        }
        for(int i=0;i<5;i++){
            btn_charge[i].setTouchable(Touchable.disabled);
        }
    }
    /**
     * Restores hits on every interactive actor. Making the upgrade button touchable does not show
     * it; its visibility stays with ShowUpgradeBtn and HideUpgradeBtn.
     */
    private void EnableAllBtns(){
        title.setTouchable(Touchable.enabled);
        btn_next.setTouchable(Touchable.enabled);
        btn_back.setTouchable(Touchable.enabled);
        btn_upgrade.setTouchable(Touchable.enabled);
        btn_getcoins.setTouchable(Touchable.enabled);
        for (int i=0;i<9;i++){
            btn_basic_icon[i].setTouchable(Touchable.enabled);
        }
        for(int i=0;i<12;i++){
            btn_magic_icon[i].setTouchable(Touchable.enabled);
        }
        for(int i=0;i<4;i++){
            btn_castle_icon[i].setTouchable(Touchable.enabled);
        }
        for(int i=0;i<5;i++){
            btn_charge[i].setTouchable(Touchable.enabled);
        }

    }
}
