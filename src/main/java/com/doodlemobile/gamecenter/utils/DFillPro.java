/*
 * Reads, writes, checks and deletes whole files as byte arrays in two places: a hidden folder on
 * external storage (SDCard) and the app's private internal files (innerPhone). The SDCard methods
 * share the static SDCARDPATH_GAME_DIR. hasSDCard recomputes that path from the current external
 * storage root and DoodleMobileAnaylise.gAppType, so it should run before the other SDCard calls.
 * Errors are printed and turned into null, false or no action.
 */
package com.doodlemobile.gamecenter.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.doodlemobile.gamecenter.DoodleMobileAnaylise;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DFillPro {

	public static class SDCard {
		@SuppressLint("SdCardPath")
		private static String SDCARDPATH_GAME_DIR="/mnt/sdcard/.dmplatform/.dmgames/";
		
		public static boolean hasSDCard(){
			String sdcardPath = Environment.getExternalStorageDirectory()
					.getPath();
			// gAppType 1 selects the .dmapps folder and any other value selects .dmgames. The path
			// is updated even when storage turns out not to be mounted.
			if (DoodleMobileAnaylise.gAppType == 1) {
				SDCARDPATH_GAME_DIR = sdcardPath + File.separator
						+ ".dmplatform/.dmapps" + File.separator;
			} else {
				SDCARDPATH_GAME_DIR = sdcardPath + File.separator
						+ ".dmplatform/.dmgames" + File.separator;
			}
			
			String SDCardStatus = Environment.getExternalStorageState();
			if (SDCardStatus.equals(Environment.MEDIA_MOUNTED)) {
				return true;
			}
			else {
				return false;
			}
		}
		
		public static boolean hasFile(String filename) {
			File file = new File(SDCARDPATH_GAME_DIR + filename);
			return file.exists();
		}
		
		/**
		 * Creates the directory and any missing parents. Returns true only if the directory exists
		 * afterwards.
		 */
		public static boolean hasDIR(String directory) {
			boolean ret = false;
			try {
				File file = new File(directory);
				if (!file.exists()) {
					file.mkdirs();
				}
				ret = file.exists();
			} catch (Exception e) {
				e.printStackTrace();
				return ret;
			}
			return ret;
		}
		
		/**
		 * Returns null when the directory can't be made or the file is absent. The buffer is sized
		 * by available() and filled by a single read() call.
		 */
		public static byte[] getFile(String filename) {
			if(!hasDIR(SDCARDPATH_GAME_DIR) || !hasFile(filename)){
				return null;
			}
			
			try (InputStream reader = new FileInputStream(SDCARDPATH_GAME_DIR + filename)) {
				byte [] buf = new byte[reader.available()];
				reader.read(buf);
				return buf;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		
		/**
		 * Replaces any existing file of that name. Does nothing when the directory is unavailable.
		 */
		public static void saveFile(String filename, byte[] buf) {
			if(!hasDIR(SDCARDPATH_GAME_DIR)){
				return ;
			}
			
			try (OutputStream writer = new FileOutputStream(SDCARDPATH_GAME_DIR + filename)) {
				writer.write(buf);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * A missing file is silently ignored.
		 */
		public static void deleteFile(String filename) {
			try {
				File file = new File(SDCARDPATH_GAME_DIR + filename);
				if (file.exists()) {
					file.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	public static class innerPhone {
		
		/**
		 * getFileStreamPath resolves the name inside the app's private files directory, the same
		 * place openFileInput and openFileOutput use.
		 */
		public static boolean hasFile(String fileName, Context context){
			File file = context.getFileStreamPath(fileName);
			return file.exists();
		}
		
		/**
		 * Reads the file the same way as the SDCard version. Returns null when the file is absent
		 * or the read fails.
		 */
		public static byte[] getFile(String fileName, Context context){
			if (hasFile(fileName, context)) {
				try (FileInputStream fis = context.openFileInput(fileName)) {
					byte [] buf = new byte[fis.available()];
					fis.read(buf);
					return buf;
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			return null;
		}
		
		public static void saveFile(String fileName, byte[] buf, Context context){
			// MODE_PRIVATE replaces existing content. The try-with-resources block closes the
			// stream after the flush.
			try (FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
				fos.write(buf);
				fos.flush();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		public static void deleteFile(String fileName, Context context){
			try{
				context.deleteFile(fileName);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	
}
