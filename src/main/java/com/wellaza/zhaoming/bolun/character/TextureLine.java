/*
 * Draws a polyline through the added points by tiling the magicline region from gameui.atlas along
 * the segment between each pair of consecutive points. Points are kept in the order they are
 * added, and clear empties the list. draw hands each adjacent pair to draw2Points, which orders
 * the pair, rotates the region to the segment's angle and recurses one region length at a time.
 */
package com.wellaza.zhaoming.bolun.character;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;

import java.util.ArrayList;

/*
 * 贴图线
 */
public class TextureLine extends Actor {
	TextureAtlas atlas=GameAssets.getTextureAtlas("gameui.atlas");
	TextureRegion region=atlas.findRegion("magicline");
	float regionWidth=region.getRegionWidth();
	float regionHeight=region.getRegionHeight();
	/**
	 * With fewer than two points, draw paints nothing.
	 */
	ArrayList<Vector2> points=new ArrayList<Vector2>();
	private final Vector2 tmpPos=new Vector2();
	public TextureLine(){
		
	}
	public void addPoint(float x,float y){
		addPoint(new Vector2(x,y));
	}
	public void addPoint(Vector2 point){
		points.add(point);
	}
	public void clear(){
		points.clear();
	}
	private void draw2Points(SpriteBatch batch, float parentAlpha,Vector2 pos1,Vector2 pos2){
		batch.setColor(1, 1, 1, 1);
		// Ordering by x keeps the atan angle between -90 and 90 degrees, so the region always runs
		// from pos1 toward pos2.
		if(pos2.x<pos1.x){//make sure pos1.x<pos2.x
			Vector2 tmp=pos1;
			pos1=pos2;
			pos2=tmp;
		}
		if(pos2.x==pos1.x){
			if(pos2.y<pos1.y){//make sure y2>=y1
				Vector2 t=pos1;
				pos1=pos2;
				pos2=t;
			}
			TextureRegion tmp;
			// Vertical segments use a fixed 90 degree rotation; a remainder shorter than one
			// region is cropped to its length.
			if(pos2.y-pos1.y<regionWidth){
				tmp=new TextureRegion(region,0,0,(int)(pos2.y-pos1.y),(int)regionHeight);
			}
			else{
				tmp=region;
			}
			// Rotated 90 degrees about its corner, the strip extends to the left, so shifting x by
			// half its height centers it on the line.
			batch.draw(tmp, pos1.x+regionHeight/2, pos1.y, 0, 0, tmp.getRegionWidth(), regionHeight, 1, 1, 90);
			if(pos2.y-pos1.y>regionWidth){
				// Each step draws one full region and moves the start on by regionWidth; with a 64
				// px region, a 150 px segment becomes pieces of 64, 64 and 22. tmpPos is reused as
				// the new start.
				this.draw2Points(batch, parentAlpha, tmpPos.set(pos1).add(0, regionWidth), pos2);
			}
		}
		else{
			float angle=(float) Math.atan((pos2.y-pos1.y)/(pos2.x-pos1.x));
			TextureRegion tmp;
			if(pos1.dst(pos2)<regionWidth){
				tmp=new TextureRegion(region,0,0, (int)Math.ceil(pos1.dst(pos2)),(int)regionHeight);
			}
			else{
				tmp=region;
			}
			// The start is shifted by half the strip's height at right angles to the segment, so
			// the strip is centered on it.
			batch.draw(tmp, pos1.x+(float)(regionHeight/2*Math.sin(angle)), pos1.y-regionHeight/2*(float)Math.cos(angle), 0, 0, tmp.getRegionWidth(), regionHeight, 1, 1, 180*angle/(float)Math.PI);
			if(pos1.dst(pos2)>regionWidth){
				this.draw2Points(batch, parentAlpha, tmpPos.set(pos1).add(regionWidth*(float)Math.cos(angle), regionWidth*(float)Math.sin(angle)), pos2);
			}
		}
	}
	public void draw(SpriteBatch batch, float parentAlpha) {
		for(int i=0;i<points.size()-1;i++){//绘制每两个连续点之间的线
			draw2Points(batch, parentAlpha, points.get(i), points.get(i+1));
		}
	}
}
