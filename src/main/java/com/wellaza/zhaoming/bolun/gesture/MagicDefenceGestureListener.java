/*
 * Turns touch gestures on the stage into defence actions. A tap places the magic circle through
 * stage.drawNinePoint, a fling fires a bullet, and a long press calls stage.longpress. touchDown
 * records the press point in stage coordinates so the following fling can check where the swipe
 * began, and fling then clears it. The pause state and the per-stage tutorial flags in GameData
 * decide which actions are allowed, and whether a tutorial step replaces the tapped point with a
 * fixed one. Every handler returns false, so no gesture is reported as consumed.
 */
package com.wellaza.zhaoming.bolun.gesture;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.game.config.GameSettings;
import com.wellaza.zhaoming.bolun.stage.NewMagicStage;

public class MagicDefenceGestureListener implements GestureDetector.GestureListener{
	
	/**
	 * Stage-space start of the current press, written by touchDown and reset to 0 by fling; 0
	 * fails fling's strict range test, so a fling without a fresh press fires nothing.
	 */
	private float downx = 0;
	private float downy = 0;
	
	private NewMagicStage stage;
	private Vector2 pointVector;
	
	public MagicDefenceGestureListener(NewMagicStage stage) {
		this.stage = stage;
		pointVector = new Vector2();
	}
	
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		
		downx = stage.screenToStageCoordinates(new Vector2(x,y)).x;
		downy = stage.screenToStageCoordinates(new Vector2(x,y)).y;
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		
		pointVector = stage.screenToStageCoordinates(new Vector2(x,y));
		
		// Taps in the two bottom boxes or anywhere left of x 220 are ignored; the rest are clamped
		// to x at most 650 and y within 130 to 350, so a tap at (700, 100) becomes (650, 130).
		if((pointVector.x > 710 && pointVector.x < 800 && pointVector.y > 400 && pointVector.y < 480)
				|| (pointVector.x > 180 && pointVector.x < 250 && pointVector.y > 370 && pointVector.y < 480)
				|| (pointVector.x < 220)) {
			return false;
		}
		if(pointVector.x > 650) {
			pointVector.x = 650;
		}
		if(pointVector.y < 130) {
			pointVector.y = 130;
		}
		if(pointVector.y > 350) {
			pointVector.y = 350;
		}
		if(GameSettings.isPaused()) {
			return false;
		}
		if(GameData.GameTutorialModeStage7 && GameData.STAGE == 7) {
			return false;
		}
		//魔法阵定格教学
		if(GameData.GameTutorialModeStage1 && GameData.STAGE == 1) {
			if(!GameData.GameTutorialInStageOne && GameData.GameTutorialInStageTwo) {
				stage.drawNinePoint(550, 240);
				stage.TutorialThree();
			}
		}else if(GameData.GameTutorialModeStage3 && GameData.STAGE == 3) {
			stage.drawNinePoint(550, 240);
			stage.TutorialEight();
		}else if(GameData.GameTutorialModeStage6 && GameData.STAGE == 6) {
			stage.drawNinePoint(550, 240);
			stage.TutorialTen();
		}else {
			stage.drawNinePoint(pointVector.x, pointVector.y);
		}
		
		Gdx.app.log("123", "x is: " + (pointVector.x) + ", y is: " + (pointVector.y));
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		if(GameData.boolean_basic_cover[8] && !GameSettings.isPaused() && !GameData.boolean_basic_cover[2]) {
			// Passes the raw screen coordinates, unlike tap, which converts them to stage
			// coordinates first.
			stage.longpress(x,y);
		}
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		// Only swipes that started inside x 0 to 300 and y 50 to 430 can fire.
		if(!GameSettings.isPaused() && downx > 0 && downx < 300 && downy > 50 && downy < 430 ) {
			//魔法阵定格教学环节
			if((GameData.GameTutorialModeStage7 && GameData.STAGE == 7) || (GameData.GameTutorialModeStage1 && GameData.GameTutorialInStageOne)) {
				stage.FireBullet(100, 0);
			}else if((!GameData.GameTutorialModeStage1 || GameData.STAGE != 1 || GameData.GameTutorialInStageOne)
					&& (!GameData.GameTutorialModeStage3 || GameData.STAGE != 3) 
					&& (!GameData.GameTutorialModeStage6 || GameData.STAGE != 6)) {
				stage.FireBullet(velocityX, velocityY);
			}
		}
		downx = 0;
		downy = 0;
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

}
