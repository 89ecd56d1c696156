/*
 * Central static registry for the game's assets. It queues textures, atlases, music and sounds on
 * one shared libGDX AssetManager for each screen (menu, data select, shop, game), and matching
 * unload methods release them again. Loading is asynchronous: the load methods only queue paths,
 * update() must be called repeatedly until it returns true, and only then may the get methods or
 * init_game read those paths. Fonts and the loading atlas are built directly in initGameAssets and
 * freed by dispose, outside the manager. stageIndex is shared state that links load_game to
 * unload_game.
 */
package com.wellaza.zhaoming.bolun.game.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.wellaza.zhaoming.bolun.falshanimation.Animation;
import com.wellaza.zhaoming.bolun.falshanimation.Fanimation;
import com.wellaza.zhaoming.bolun.game.NewMagicDefence;
import com.wellaza.zhaoming.bolun.game.R;

import java.util.Random;

public class GameAssets {
	/**
	 * Every load, get and unload below goes through this one manager. Because it counts
	 * references, a path queued by two screens, such as number1.atlas, stays loaded until each of
	 * them has unloaded it.
	 */
	public static AssetManager assetmanager=new AssetManager();
	public static void unloadResource(String file){
		assetmanager.unload(file);
	}
	/**
	 * Only queues the path; the texture cannot be read until update() reports that loading is
	 * complete.
	 */
	public static void loadTexture(String file){
        assetmanager.load(file,Texture.class);
    }
    public static void loadTextureAtlas(String packfile){
        assetmanager.load(packfile,TextureAtlas.class);
    }
    public static void loadMusic(String music){
    	assetmanager.load(music,Music.class);
    }
    public static void loadSound(String sound){
    	assetmanager.load(sound, Sound.class);
    }
    /**
     * Reads an asset that has already finished loading; asking for a path before update() has
     * completed it makes the manager fail rather than return a value.
     */
    public static Texture getTexture(String file){
        return assetmanager.get(file,Texture.class);
    }
    public static TextureAtlas getTextureAtlas(String packfile){
        return assetmanager.get(packfile,TextureAtlas.class);
    }
    public static Music getMusic(String music){
    	return assetmanager.get(music, Music.class);
    }
    public static Sound getSound(String sound){
    	return assetmanager.get(sound, Sound.class);
    }
    public static void PlayButtonSound(){
    	// Plays nothing while the sound field is still null.
    	if(sound_button_with_trycatch!=null)sound_button_with_trycatch.play();
    }
    /**
     * Advances the queued loading by one step, so call it each frame until it returns true.
     */
    public static boolean update(){
        return assetmanager.update();
    }
	public static BitmapFont font;
	public static BitmapFont font1;
	public static BitmapFont font2;
	public static Fanimation fanimation_rock;
	public static Fanimation fanimation_water;
	public static Fanimation fanimation_fire;
	public static Fanimation fanimation_ice;
	public static Fanimation fanimation_thunder;
	public static Fanimation fanimation_ultimate;
	public static TextureAtlas magicfire_atlas;
	public static TextureAtlas magicice_atlas;
	public static TextureAtlas magicthunder_atlas;
	public static Music mainbgMusic;
	public static Music gamebgMusic;
	public static Music gameWinMusic;
	public static Music gameLossMusic;
	/**
	 * Shared generator, used here to pick the stage background after the early stages.
	 */
	public static Random random=new Random();
	public static TextureAtlas loading;
	public static Sound sound_button_with_trycatch;
	/**
	 * Must run before dispose, which assumes the three fonts and the loading atlas exist.
	 */
	public static void initGameAssets(){
		font=new BitmapFont(Gdx.files.internal("font/whitetext.fnt"),Gdx.files.internal("font/whitetext.png"),false);
		font1=new BitmapFont(Gdx.files.internal("font/font3.fnt"),Gdx.files.internal("font/font3.png"),false);
		font2=new BitmapFont(Gdx.files.internal("font/font2.fnt"),Gdx.files.internal("font/font2.png"),false);
		// Created outside the manager, so unloadResource never frees it; dispose does.
		loading=new TextureAtlas("loading.atlas");
		// If queueing the music or sounds throws, the error is printed and the fonts and loading
		// atlas built above are kept.
		try{
			load_music();
			load_sound();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public static void load_music(){
		loadMusic("sound/music_caidanyinyue.ogg");
		loadMusic("sound/music_shengliyinyue.ogg");
		loadMusic("sound/music_shibaiyinyue.ogg");
		loadMusic("sound/music_youxiguochengyinyue.ogg");
	}
	public static void load_sound(){
		loadSound("sound/sound_shibanxialuo.ogg");
		loadSound("sound/sound_anniu2.ogg");
		loadSound("sound/sound_xuanxiangka.ogg");
		loadSound("sound/sound_jinengshengji.ogg");
		loadSound("sound/sound_zidanfashe.ogg");
		loadSound("sound/sound_putongzidanjizhong.ogg");
		loadSound("sound/sound_chuantouzidanjizhong.ogg");
		loadSound("sound/sound_baozhazidanjizhong.ogg");
		loadSound("sound/sound_huoqiufeixing.ogg");
		loadSound("sound/sound_huoqiubaozha2.ogg");
		loadSound("sound/sound_guangzhu1.ogg");
		loadSound("sound/sound_shandian.ogg");
		loadSound("sound/sound_bingmofa2.ogg");
		loadSound("sound/sound_jizhongchengbao1.ogg");
		loadSound("sound/sound_jizhongchengbao2.ogg");
		loadSound("sound/sound_xuli.ogg");
		loadSound("sound/sound_warning.ogg");
		loadSound("sound/sound_shuimofa.ogg");
		loadSound("sound/sound_magicrecover.ogg");
		loadSound("sound/sound_dimofa.ogg");
		loadSound("sound/sound_lowmana.ogg");
	}
	/**
	 * Remembers which stage background load_game queued, so unload_game releases the same one;
	 * calling load_game again before unloading overwrites it.
	 */
	public static int stageIndex;
	public static void load_game(){
		// the first stages cycle through the backgrounds, later ones pick one at random
		if(GameData.STAGE<=10){
			// For example, STAGE 4 gives 4 % 3 = 1, so stage2.jpg, and STAGE 9 gives 0, so
			// stage1.jpg.
			stageIndex=GameData.STAGE%3;
		}else{
			// nextInt(3) yields 0, 1 or 2, matching the three cases below.
			stageIndex=random.nextInt(3);
		}
		switch(stageIndex){
		case 0:
			loadTexture("stage1.jpg");
			break;
		case 1:
			loadTexture("stage2.jpg");
			break;
		case 2:
			loadTexture("stage3.jpg");
			break;
		}
		loadTexture("winbackground.jpg");
		loadTexture("lossbackground.jpg");
		loadTextureAtlas("gameui.atlas");
		loadTextureAtlas("level.atlas");
		loadTextureAtlas("bullet.atlas");
		loadTextureAtlas("number1.atlas");
		loadTextureAtlas("number2.atlas");
		load_magic();
		load_monster();
	}
	/**
	 * Mirrors load_game path for path, including the magic and monster atlases, so each reference
	 * taken there is released.
	 */
	public static void unload_game(){
		switch(stageIndex){
			case 0:
				unloadResource("stage1.jpg");
				break;
			case 1:
				unloadResource("stage2.jpg");
				break;
			case 2:
				unloadResource("stage3.jpg");
				break;
		}
		unloadResource("winbackground.jpg");
		unloadResource("lossbackground.jpg");
		unloadResource("gameui.atlas");
		unloadResource("level.atlas");
		unloadResource("bullet.atlas");
		unloadResource("number1.atlas");
		unloadResource("number2.atlas");
		unload_magic();
		unload_monster();
	}
	/**
	 * Reads atlases that load_game queued through load_magic, so it only works after update() has
	 * finished; the flash keys must match the ones in load_magic exactly.
	 */
	public static void init_game(){
		fanimation_rock=Animation.createAnimationFromResouce(R.drawable.rock, NewMagicDefence.context);
		// Five of the six animations share the magicflash atlas; the ultimate one uses its own.
		fanimation_rock.setTexture(GameAssets.getTextureAtlas("flash/magicflash"));
		fanimation_water=Animation.createAnimationFromResouce(R.drawable.watermagic, NewMagicDefence.context);
		fanimation_water.setTexture(GameAssets.getTextureAtlas("flash/magicflash"));
		fanimation_fire=Animation.createAnimationFromResouce(R.drawable.fire, NewMagicDefence.context);
		fanimation_fire.setTexture(GameAssets.getTextureAtlas("flash/magicflash"));
		fanimation_ice=Animation.createAnimationFromResouce(R.drawable.ice, NewMagicDefence.context);
		fanimation_ice.setTexture(GameAssets.getTextureAtlas("flash/magicflash"));
		fanimation_thunder=Animation.createAnimationFromResouce(R.drawable.lighting, NewMagicDefence.context);
		fanimation_thunder.setTexture(GameAssets.getTextureAtlas("flash/magicflash"));
		fanimation_ultimate=Animation.createAnimationFromResouce(R.drawable.ultimate, NewMagicDefence.context);
		fanimation_ultimate.setTexture(GameAssets.getTextureAtlas("flash/ultimate"));
		
		magicfire_atlas=getTextureAtlas("magicfire.atlas");
		magicice_atlas=getTextureAtlas("icefreeze.atlas");
		magicthunder_atlas=getTextureAtlas("thundereffect.atlas");
	}
	public static void load_magic(){
		// These two paths carry no extension and are looked up under the same strings in
		// init_game.
		loadTextureAtlas("flash/magicflash");
		loadTextureAtlas("flash/ultimate");
		loadTextureAtlas("magicfire.atlas");
		loadTextureAtlas("icefreeze.atlas");
		loadTextureAtlas("thundereffect.atlas");
	}
	public static void unload_magic(){
		unloadResource("flash/magicflash");
		unloadResource("flash/ultimate");
		unloadResource("magicfire.atlas");
		unloadResource("icefreeze.atlas");
		unloadResource("thundereffect.atlas");
	}
	public static void load_monster(){
		loadTextureAtlas("monster/monster.atlas");
		loadTextureAtlas("monster/boss1.atlas");
	}
	public static void unload_monster(){
		unloadResource("monster/monster.atlas");
		unloadResource("monster/boss1.atlas");
	}
	public static void load_menu(){
		loadTextureAtlas("mainmenu.atlas");
		loadTexture("mainmenu.jpg");
		loadTexture("mainui1.jpg");
		loadTexture("mainui2.jpg");
		loadTexture("mainui3.jpg");
	}
	public static void unload_menu(){
		unloadResource("mainmenu.atlas");
		unloadResource("mainmenu.jpg");
		unloadResource("mainui1.jpg");
		unloadResource("mainui2.jpg");
		unloadResource("mainui3.jpg");
	}
	public static void load_dataselect(){
		loadTextureAtlas("dataselect.atlas");
		loadTexture("databack.jpg");
		loadTextureAtlas("number1.atlas");
		loadTextureAtlas("number2.atlas");
	}
	public static void unload_dataselect(){
		unloadResource("dataselect.atlas");
		unloadResource("databack.jpg");
		// Drops only this screen's reference; the atlases remain loaded while load_game or
		// load_shop still holds one.
		unloadResource("number1.atlas");
		unloadResource("number2.atlas");
	}
	public static void load_shop(){
		loadTexture("shopbackground.jpg");
		loadTextureAtlas("shop.atlas");
		loadTextureAtlas("purchase.atlas");
		loadTextureAtlas("number1.atlas");
	}
	public static void unload_shop(){
		unloadResource("shopbackground.jpg");
		unloadResource("shop.atlas");
		unloadResource("purchase.atlas");
		unloadResource("number1.atlas");
	}
	/**
	 * Frees only what initGameAssets built directly; assets held by assetmanager stay until they
	 * are unloaded.
	 */
	public static void dispose(){
		font.dispose();
		font1.dispose();
		font2.dispose();
		loading.dispose();
	}
}
