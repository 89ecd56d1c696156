/*
 * Fetches a full-screen feature image, caches it locally and decodes it into a bitmap, and
 * separately asks a server which feature game to show. The cached file name is the Base64 of the
 * image URI, and the SD card is preferred over internal storage. The static mImageArray and pic
 * are shared by all instances: isImageExist fills mImageArray from the cache, DownFullScreenPic
 * reuses those bytes or downloads new ones and decodes them into pic, and getFullScreenPic returns
 * pic. connectServer posts form fields, decrypts the reply with DDes and saves the first entry's
 * market and image URIs through DGlobalPrefences when they are new.
 */
package com.doodlemobile.gamecenter.fullscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.doodlemobile.gamecenter.DoodleMobileAnaylise;
import com.doodlemobile.gamecenter.net.DFetchManager;
import com.doodlemobile.gamecenter.utils.DBase64;
import com.doodlemobile.gamecenter.utils.DDes;
import com.doodlemobile.gamecenter.utils.DFillPro;
import com.doodlemobile.gamecenter.utils.DGlobalParams;
import com.doodlemobile.gamecenter.utils.DGlobalPrefences;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ FULLSCREEN_SDK ASSISTANT CLASS
 * 
 * @Function DOWNLOAD AND STORE FULLSCREEN IMAGE 
 * 
 *
 */

public class DDownFullScreenImage {
	
		/**
		 * @Function CONTEXT
		 */
		private Context mContext;
		
		/**
		 * @Function STREAM ARRATY
		 */
		private static byte[] mImageArray = null;
		
		/**
		* @Function FULLSCREEN IMAGE
		*/
		private static Bitmap pic = null;
		
		/**
		 * 
		 * @param context CONSTRUCTOR FUNCTION
		 */
         public DDownFullScreenImage(Context context){
        	 mContext = context;
         }
		
		/**
		 * 
		 * @return LAST DECODED FULLSCREEN IMAGE, OR NULL
		 */
		public Bitmap getFullScreenPic(){
			// Static, so every instance sees the same bitmap; it is null until DownFullScreenPic
			// has decoded an image once.
			return pic;
		}
		
	/**
	 * 
	 * @param context CONTEXT REFERENCE
	 * @param url IMAGE URI TO LOAD OR DOWNLOAD
	 * @return WHETHER THE IMAGE WAS DECODED
	 */
	public boolean DownFullScreenPic(Context context, String url){
	    
		// Null arguments return false and leave the shared bytes and bitmap untouched.
		if(context == null || url == null){
			return false;
	    }
		
		boolean bChange = false;
		
        try {	
        	mContext = context;
            String imageUri = url;
            	// isImageExist also loads cached bytes into mImageArray, so on a cache hit no
            	// download happens and the decode below uses those bytes.
            	if (!isImageExist(mContext, imageUri)) {
            		mImageArray = DFetchManager.getImageFromNet(imageUri);
            		// Only a non-empty download is written to storage.
            		if (mImageArray != null && mImageArray.length > 0) {
            			// Base64 OF THE URI IS USED AS FILE NAME
            			String filename = new String(DBase64.encode(imageUri.getBytes()));
            			// The same order as the lookup in isImageExist: SD card when present,
            			// otherwise internal storage.
            			if (DFillPro.SDCard.hasSDCard()) {
            				DFillPro.SDCard.saveFile(filename, mImageArray);
            			} else {
            				DFillPro.innerPhone.saveFile(filename, mImageArray, mContext);
            			}
            		}
            	} else {
            		Log.i("dmplatform", "FullScreen image is already in sdcard or files!");
            	}
            	
            	if (mImageArray != null) {
            	
            		 pic = BitmapFactory.decodeByteArray(mImageArray, 0, mImageArray.length);
                		// In portrait the bitmap is rotated by -90 degrees, which swaps its sides,
                		// so an 800x480 image becomes 480x800.
                		if(!FullScreen.isLandscape()){
                			Matrix matrix = new Matrix();
                            matrix.postRotate(-90);
                            int m_width = pic.getWidth();/*获得bitmap的原始宽度*/
                            int m_height = pic.getHeight();/*获得bitmap的原始高度*/
                            pic = Bitmap.createBitmap(pic, 0, 0, m_width, m_height, matrix, true);
                		}
                	
             		Log.i("dmplatform", "FullScreen image is decoded successfully!"); 
             		// Reached only when decoding finished without an exception; any exception
             		// returns false.
             		bChange = true;
          
            	}
      
           } catch (Exception e) {
        	   e.printStackTrace();    
           }
        
        return bChange;
	}
	
	/**
	 * 
	 * @param mContext CONTEXT REFERENCE
	 * @param imageUri SAVED LOCAL IMAGEURI NAME
	 * @return WHETHER IS IMAGEURI EXISTS IN SDCAR OR INNER PHONE
	 */
	public boolean isImageExist(Context mContext, String imageUri) {
		
		 // Base64 OF THE URI IS USED AS FILE NAME
		 String filename = new String(DBase64.encode(imageUri.getBytes()));
		 // NO BYTES OF AN EARLIER IMAGE ARE KEPT
		 mImageArray = null;
		 
		 // CHECK WHETHER EXISTS IN SDCARD
		 if (DFillPro.SDCard.hasSDCard()) {
			 // The SD card is checked first when one is present.
			 mImageArray = DFillPro.SDCard.getFile(filename);
			 // A zero-length file counts as missing: it is deleted, and the lookup falls through
			 // to internal storage.
			 if (mImageArray != null && mImageArray.length == 0) {
				 DFillPro.SDCard.deleteFile(filename);
				 mImageArray = null;
			 }
		 }
		 
		 // CHECK WHETHER EXISTS IN INNERPHONE
		 if (mImageArray == null) {
				// Internal storage is read only when the SD card gave no bytes.
				mImageArray = DFillPro.innerPhone.getFile(filename, mContext);
		 }

		// mImageArray is left holding the found bytes for DownFullScreenPic to decode.
		return ((mImageArray != null) && (mImageArray.length > 0));
	}
	
	
	/**
	 * 
	 * @param context CONTEXRT REFERENCE
	 * @return HOST URL PARAMTERS
	 * 
	 */
	private static List<NameValuePair> getHost(Context context){
	   
		// Builds three form fields: api (a value from DDes.getEncString), pi (the installed
		// package names with "=" appended) and ve (the app version as a string).
		List<NameValuePair> ns = new ArrayList<NameValuePair>(1);
	    ns.add(new BasicNameValuePair("api", DDes.getEncString("DownloadScreenImageAPI")));
	    String mPackageInstalledNames = DoodleMobileAnaylise.getInstalledAllDMPkgName();
	    mPackageInstalledNames += "=";
	    ns.add(new BasicNameValuePair("pi", mPackageInstalledNames));
	    ns.add(new BasicNameValuePair("ve", DoodleMobileAnaylise.getDMAppVersion() + ""));
	    
	    return ns;
	}
	
	/**
	 * 
	 * @param context  CONTEXT REFERENCE 
	 * @return method SUCCESS STATE 
	 * 
	 */
	public static int connectServer(Context context) {
		try {
			
			// Both the connect timeout and the read timeout are 20000 ms, so a silent server fails
			// the call after 20 seconds.
			HttpParams httpParameters = new BasicHttpParams();

			// Set the timeout in milliseconds until a connection is established.
			// The default value is zero, that means the timeout is not used. 
			int timeoutConnection = 20000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			
			// Set the default socket timeout (SO_TIMEOUT) 
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 20000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpPost httppost = new HttpPost("http://feature.server.example:8080/feature_server_v3/featurescreen");
			
			
			// The fields from getHost are sent URL-encoded as UTF-8.
			httppost.setEntity(new UrlEncodedFormEntity(getHost(context), "utf-8"));
			HttpResponse httpresponse = httpclient.execute(httppost);
			
			// Read The Data
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(httpresponse.getEntity().getContent()));
			int len;

			StringBuffer buf = new StringBuffer();
			char[] buffer = new char[1024];

			// Reads the whole body in chunks of up to 1024 chars until end of stream.
			while ((len = reader.read(buffer)) != -1) {
			buf.append(new String(buffer, 0, len));
			}
			reader.close();
			httpclient.getConnectionManager().shutdown();
			
			// Get Json Object
			String respBuf = DDes.getDesString(buf.toString());
			JSONObject objectJson = null;
			if (respBuf != null) {
		    	objectJson = new JSONObject(respBuf);
				// The casts require msg to be a string and code an integer; any other type throws,
				// and the catch below returns Client_ERROR.
				objectJson.put("msg", (String)objectJson.get("msg"));
				objectJson.put("code", (Integer)objectJson.get("code"));	
			}
			
			/**
			 *  Decode Json Object
			 */
			if (((Integer)objectJson.get("code")) == DGlobalParams.Client_SUCCESS) {
				
				String msgValue = (String)objectJson.get("msg");
				JSONArray array = new JSONArray(msgValue);
		    	objectJson = (JSONObject)array.get(0);
				
				String mDMarketuri = (String)objectJson.get("marketuri");
				String mDFullScreenImage = (String)objectJson.get("featureuri");
				
				if (FullScreen.isLandscape()) {
					// In landscape, matches of ".jpg" become "_l.jpg", so "a/b.jpg" turns into
					// "a/b_l.jpg".
					mDFullScreenImage = mDFullScreenImage.replaceAll(".jpg", "_l.jpg");
				}
				
				DFullScreenGame fsGame = DGlobalPrefences.getFullScreenGame();
				// With no saved game, or one missing either URI, the new pair is saved and success
				// is returned.
				if (fsGame == null || fsGame.getFullScreenImageURI() == null
								|| fsGame.getMarketURI() == null) {
					fsGame = new DFullScreenGame(mDMarketuri, mDFullScreenImage);
					DGlobalPrefences.setFullScreenGame(fsGame);
					return DGlobalParams.Client_SUCCESS;
				} 
				else if (fsGame == null ||
						!fsGame.getMarketURI().equalsIgnoreCase(mDMarketuri) 
								|| !fsGame.getFullScreenImageURI().equalsIgnoreCase(mDFullScreenImage)) {
					// Otherwise the pair is saved only when either URI differs, ignoring case; an
					// identical pair falls through to Client_ERROR.
					fsGame = new DFullScreenGame(mDMarketuri, mDFullScreenImage);
					DGlobalPrefences.setFullScreenGame(fsGame);
					return DGlobalParams.Client_SUCCESS;
				}
		   }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Returned for a non-success code, an unchanged game or any exception.
		return DGlobalParams.Client_ERROR;
	}
	
}
