/*
 * Holds the market URI and image URI of one featured game, and both can be changed after
 * construction. It is Serializable, and toString renders both values as a JSON object under
 * KEY_IMAGEURI and KEY_MARKETURI.
 */
package com.doodlemobile.gamecenter.fullscreen;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @ FULLSCREEN_SDK ENTITY CLASS 
 * 
 * @Function PRESENT FULLSCREEN_SDK GAME CONTENT 
 * 
 */

public class DFullScreenGame implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	// image uri OBJECT
	private String mImageURI = null;
	
	// market OBJECT
	private String mMarketURI = null;
	
	// json KEY PROPERTIES
	public static final String KEY_MARKETURI = "fullscreengame_marketuri";
	public static final String KEY_IMAGEURI = "fullscreengame_imageuri";
	
	// COPY CONSTRUCTOR
    public DFullScreenGame(DFullScreenGame pFullScreenGame) {
    	// Copies both string references; the argument must not be null.
    	mImageURI = pFullScreenGame.mImageURI;
		mMarketURI = pFullScreenGame.mMarketURI;
	}
    
    /**
     * @param pMarketURI MARKET URI 
     * @param pImageURI  IMAGE URI 
     */
    public DFullScreenGame(String pMarketURI, String pImageURI) {
			mMarketURI = pMarketURI;
			mImageURI = pImageURI;
	}
   
    /**
     * @param pMarketURI MARKET URI
     */
    public void setFullScreenMarketURI(String pMarketURI) {
    	mMarketURI = pMarketURI;
   }
    public String getMarketURI() {
    	return mMarketURI;
    }
    
    /**
     * @param pImageURI IMAGE URI
     */
    public void setImageURI(String pImageURI) {
    	mImageURI = pImageURI;
    }
    public String getFullScreenImageURI() {
    	return mImageURI;
    }
    
    
    /**
     * 
     * @return OBJECT PROPERTIES AS JSON STRING
     */
    @Override
    public String toString() {
 		
 		JSONObject jsonObj = null;
 		try {
 			jsonObj = new JSONObject();
 			// org.json drops a key whose value is null, so a null URI is left out of the output.
 			jsonObj.put(KEY_IMAGEURI, mImageURI);
 			jsonObj.put(KEY_MARKETURI, mMarketURI);
 			
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
 			
 		return jsonObj.toString();
     }
}
