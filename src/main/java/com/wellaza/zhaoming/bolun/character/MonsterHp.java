/*
 * Draws a monster's health bar as a frame sprite with a fill region cut to a share of 62 units.
 * Both the boss and the normal sprite pairs are built in the constructor; init picks one pair by
 * monster type and hides the bar. When hit, the bar is shown at full alpha and Fadeout_Action
 * fades it out over 3 seconds, while act only runs that fade and draw tints both sprites with the
 * actor's alpha.
 */
package com.wellaza.zhaoming.bolun.character;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;

public class MonsterHp extends Actor implements Disposable {
	private Sprite hpblank;
	private TextureRegion hpregion;
	
	private static final  int MAXHPWIDTH=62;
	
	private AlphaAction alphaaction;
	
	private Sprite spriteblank1;
	private Sprite spritebar1;
	private Sprite spriteblank2;
	private Sprite spritebar2;
	
    /**
     * Starting at alpha 0 keeps the bar hidden until the first hit.
     */
    public  MonsterHp()
    {
    	alphaaction=new AlphaAction();
    	setColor(1,1,1,0);
    	spriteblank1 = GameAssets.getTextureAtlas("monster/boss1.atlas").createSprite("enemyhpfr");
    	spritebar1 = GameAssets.getTextureAtlas("monster/boss1.atlas").createSprite("enemyhp");
    	spriteblank2= 	GameAssets.getTextureAtlas("monster/monster.atlas").createSprite("enemyhpfr");
    	spritebar2= 	GameAssets.getTextureAtlas("monster/monster.atlas").createSprite("enemyhp");
    }
    
    
    public void init(int MonsterType)
    {
        // Only the boss type gets the boss atlas sprites; every other type shares the normal pair.
        if(MonsterType==MonsterCharacter.MONSTER_TYPE_BOSS1)
        {
        	hpblank = spriteblank1;
    		hpregion = spritebar1;
        }
        else
        {
        	hpblank = spriteblank2;
    		hpregion = spritebar2;
        }
        setColor(1,1,1,0);
    }
    
    /**
     * The single AlphaAction is reused, restarted on each call. It fades from the current alpha,
     * which hurt sets to 1 first.
     */
    public void Fadeout_Action()
    {
    this.clearActions();
    alphaaction.restart();
    alphaaction.setDuration(3f);
    alphaaction.setAlpha(0f);
    this.addAction(alphaaction);
    }
    
    public void SetHpRegion(float region)
    {
    	// The cast truncates, so 0.5 gives 31 and 0 gives an empty fill.
    	hpregion.setRegionWidth((int) (MAXHPWIDTH*region));
    }
    
    
    @Override
	public void act(float delta) {
		Array<Action> actions = getActions();
		int n = actions.size;
		for (int i = 0; i < n; i++) {
				Action action = actions.get(i);
				if (action.act(delta)) {
					actions.removeIndex(i);
					action.setActor(null);
					i--;
					n--;
				}
		}
	}
    
    
    public void draw(SpriteBatch batch, float parentAlpha){
		super.draw(batch,parentAlpha);
		batch.setColor(getColor());
		batch.draw(hpblank, getX(), getY());
		// The fill is drawn one unit inside the frame at its current cut width.
		batch.draw(hpregion, getX()+1, getY()+1, hpregion.getRegionWidth(), hpregion.getRegionHeight());
		batch.setColor(1,1,1,1);
	}

	@Override
	public void dispose() {
		
	}

}
