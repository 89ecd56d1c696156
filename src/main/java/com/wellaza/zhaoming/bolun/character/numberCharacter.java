/*
 * Renders a non-negative long as a row of digit glyphs taken from a texture atlas, for on-screen
 * numbers that change during play. setNumber() splits the value into digits stored least
 * significant first. draw() walks that list forwards or backwards depending on alignment and can
 * pad it with leading zeros up to a set length. The inner SingleNumber class holds the ten glyphs
 * indexed by digit, and setPosition() and setNumber() both copy the actor position into the anchor
 * that draw() measures from.
 */
package com.wellaza.zhaoming.bolun.character;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;

import java.util.ArrayList;

/**
 * 此处功能是设置一些动态，需要实时更新的数字
 * */
public class numberCharacter extends Actor {
    /**
     * Holds the ten digit glyphs, indexed so that getIndex(d) returns the glyph for digit d.
     */
    class SingleNumber{
        TextureRegion[] numbers;
        /**
         * Looks up the regions named RegionName followed by 0 to 9 in the given atlas.
         */
        public SingleNumber(String atlasPath,String RegionName){
            TextureAtlas atlas= GameAssets.getTextureAtlas(atlasPath);
            numbers=new TextureRegion[10];
            for(int i=0;i<10;i++){
                numbers[i]=atlas.findRegion(RegionName+i);
            }
        }
        /**
         * Copies the first ten entries of the array, so the array must hold at least ten regions.
         */
        public SingleNumber(TextureRegion[] region){
            numbers=new TextureRegion[10];
            for(int i=0;i<10;i++){
                numbers[i]=region[i];
            }
        }
        public TextureRegion getIndex(int i){
            return numbers[i];
        }
        /**
         * The width and height come from the glyph for 0 and serve as the spacing for every digit.
         */
        public float SingleNumberWidth(){
            return numbers[0].getRegionWidth();
        }
        public float SingleNumberHeight(){
            return numbers[0].getRegionHeight();
        }
    }
    public TextureRegion[] numbers;
    /**
     * Digits of the current value, least significant first.
     */
    private ArrayList<Integer> number=null;
    private Vector2 position=new Vector2();
    private Vector2 anchor=new Vector2();

    private long NumberToSplit;
    private SingleNumber singlenumber;

    /**
     * Minimum number of digits to draw; shorter values are padded with leading zeros, and 0 means
     * no padding.
     */
    private int length;
    private boolean AlignRight;

    public numberCharacter(String atlasPath,String RegionName){
        number=new ArrayList<>();
        singlenumber=new SingleNumber(atlasPath,RegionName);
        length=0;

        // The origin is half a glyph in each direction, the centre of a single digit.
        this.setOrigin(getX()+singlenumber.SingleNumberWidth()/2,getY()+singlenumber.SingleNumberHeight()/2);
        // Starting at 0 means a single 0 digit is stored before any value is set.
        setNumber(0);

        AlignRight=false;
    }
    public void setNumber(long num){
        NumberToSplit=num;
        number.clear();
        // The draw anchor is re-synced from the actor position here and in setPosition.
        anchor.set(getX(),getY());

        // A negative value leaves the digit list empty, so nothing is drawn; zero is handled apart
        // because the loop below would add no digits for it. For example, 305 is stored as 5, 0,
        // 3.
        if(num>=0){
            if(num==0){
                number.add(0);
            }else {
                while (num!=0){
                    //把数字逆序放到arraylist里
                    number.add((int)(num%10));
                    num=num/10;
                }
            }
        }
    }
    @Override
    public void setPosition(float x,float y){
        super.setPosition(x,y);
        anchor.set(getX(),getY());
    }
    public long getNumber(){
        return NumberToSplit;
    }
    public int getLength(){
        return length;
    }
    public void setLength(int len){
        length=len;
    }
    public void setAlignRight(){
        AlignRight=true;
    }
    public void setAlignLeft(){
        AlignRight=false;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha){
        // Left alignment draws from anchor.x to the right, most significant digit first. Example:
        // 42 with length 4 puts zeros in slots 0 and 1, then 4 in slot 2 and 2 in slot 3, each
        // slot one scaled glyph width wide, giving 0042.
        if(!AlignRight){
            if(number.size()<=length){
                for(int i=0;i<length-number.size();i++){
                    // The vertical position comes from getY() directly, not from anchor.y.
                    batch.draw(singlenumber.getIndex(0),anchor.x+i*singlenumber.SingleNumberWidth()*getScaleX()
                            ,getY(),
                            getOriginX(), getOriginY(),singlenumber.SingleNumberWidth()*getScaleX(),singlenumber.SingleNumberHeight()*getScaleY(),
                            getScaleX(), getScaleY(), 0);
                }
                for(int i=0;i<number.size();i++){
                    batch.draw(singlenumber.getIndex(number.get(number.size()-i-1)),anchor.x+(i+length-number.size())*singlenumber.SingleNumberWidth()*getScaleX(),
                            getY(),
                            getOriginX(), getOriginY(),singlenumber.SingleNumberWidth()*getScaleX(),singlenumber.SingleNumberHeight()*getScaleY(),
                            getScaleX(), getScaleY(), 0);
                }
            }else {
                // When the value already has length digits or more, no padding is drawn and every
                // digit is shown.
                for(int i=0;i<number.size();i++){
                    batch.draw(singlenumber.getIndex(number.get(number.size()-i-1)),anchor.x+i*singlenumber.SingleNumberWidth()*getScaleX(),
                            getY(),
                            getOriginX(), getOriginY(), singlenumber.SingleNumberWidth()*getScaleX(),singlenumber.SingleNumberHeight()*getScaleY(),
                            getScaleX(), getScaleY(), 0);
                }
            }

        }else{
            // Right alignment puts the least significant digit at anchor.x and steps left. For 42
            // with length 4, the 2 sits at anchor.x, the 4 one width left, and the zeros two and
            // three widths left, so the number ends at anchor.x.
            if(number.size()<=length){
                for(int i=length-number.size();i>0;i--){
                    batch.draw(singlenumber.getIndex(0), anchor.x-(number.size()+i-1)*singlenumber.SingleNumberWidth()*getScaleX(),
                            getY(),
                            getOriginX(), getOriginY(), singlenumber.SingleNumberWidth()*getScaleX(),singlenumber.SingleNumberHeight()*getScaleY(),
                            getScaleX(), getScaleY(), 0);
                }
                for(int i=0;i<number.size();i++){
                    batch.draw(singlenumber.getIndex(number.get(i)), anchor.x-i*singlenumber.SingleNumberWidth()*getScaleX(),
                            getY(),
                            getOriginX(), getOriginY(), singlenumber.SingleNumberWidth()*getScaleX(),singlenumber.SingleNumberHeight()*getScaleY(),
                            getScaleX(), getScaleY(), 0);
                }
            }
            else {
                for(int i=0;i<number.size();i++){
                    batch.draw(singlenumber.getIndex(number.get(i)), anchor.x-i*singlenumber.SingleNumberWidth()*getScaleX(),
                            getY(),
                            getOriginX(), getOriginY(), singlenumber.SingleNumberWidth()*getScaleX(),singlenumber.SingleNumberHeight()*getScaleY(),
                            getScaleX(), getScaleY(), 0);
                }
            }

        }


    }

}
