/*
 * Hosts the libGDX game inside an Android activity and handles the platform work the game cannot
 * do itself. That work covers two ad overlays, a full-screen ad, the store page, the more-games
 * screen, the exit and billing dialogs, and in-app purchases. Requests arrive as handler messages
 * and run on the main thread. A purchase goes launch, then consume, then credit coins from a fixed
 * SKU-to-amount table, and a listener registered by other code is told once the coins are
 * credited.
 */
package com.wellaza.zhaoming.bolun.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.doodleIAP.util.IabHelper;
import com.doodleIAP.util.IabResult;
import com.doodleIAP.util.Inventory;
import com.doodleIAP.util.Purchase;
import com.doodlemobile.gamecenter.DoodleMobileAnaylise;
import com.doodlemobile.gamecenter.FeatureView;
import com.doodlemobile.gamecenter.fullscreen.FullScreen;
import com.doodlemobile.gamecenter.moregames.MoreGamesActivity;
import com.flurry.android.FlurryAgent;

public class NewMagicDefenceActivity extends AndroidApplication {
	/**
	 * Static so the handler, dialogs and platform methods can reach the activity; onCreate sets it
	 * before anything that reads it.
	 */
	public static Activity current_activity=null;
	
	public View ads_view = null;
	public View ads_view2 = null;
	private RelativeLayout.LayoutParams layout = null;

	public Vibrator vt;
	
    /**
     * Static, so it is shared across activity instances; it is called after a consumed purchase
     * has credited coins, and null means no one is told.
     */
    private static PurchaseCallBack callback = null;
    
    public static void setPurchaseCallBack(PurchaseCallBack cb) {
    	callback = cb;
    }
    
    
	public Vibrator getVibrator() {
		return vt;
	}
	
    /**
     * Inflates the bottom and top ad layouts, each filling the parent, and keeps them hidden until
     * handler codes 0 and 5 show them. An inflation failure is only logged and leaves the views
     * null.
     */
    public void CreateAdsContentView()
    {
    	try{
	    	layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
	    	ads_view = LayoutInflater.from(this).inflate(R.layout.adview, null);
	    	ads_view.setVisibility(View.GONE);
	    	addContentView(ads_view, layout);
	    	
	    	ads_view2 = LayoutInflater.from(this).inflate(R.layout.adviewtop, null);
	    	ads_view2.setVisibility(View.GONE);
	    	addContentView(ads_view2, layout);
    	}catch(Exception e)
    	{
 			 e.printStackTrace();
    	}
    }
    
    public void PlatformRate(){
    	try {
    	    Uri uri= Uri.parse("market://details?id=com.wellaza.zhaoming.bolun.game");
    	    Intent intent=new Intent(Intent.ACTION_VIEW, uri);
    	    current_activity.startActivity(intent);
        }catch (Exception e){
            Toast.makeText(current_activity.getBaseContext(),
            		    "Open Android Market Failed ... ", Toast.LENGTH_SHORT).show();
        	e.printStackTrace();
        }
    }
    public void PlatformMoreGame(){
    	try {
    		Intent intent = new Intent(current_activity, MoreGamesActivity.class);   
    		current_activity.startActivity(intent);   	                 
        }catch (Exception e){
            Toast.makeText(current_activity.getBaseContext(),
            		    "Open MoreGame Failed ... ", Toast.LENGTH_SHORT).show();
        	e.printStackTrace();
        }
    }
	
    /**
     * Purchase codes start at 0x100 so they stay apart from the plain 0–7 codes; each one maps, in
     * order, to an index of SKU_ID.
     */
    public final static int MSG_199 = 0x100;
	public final static int MSG_499 = 0x101;
	public final static int MSG_999 = 0x102;
	public final static int MSG_1999 = 0x103;
	public final static int MSG_4999 = 0x104;
	public final static int MSG_9999 = 0x105;
	public final static int MSG_CHECK_PURCHASE_SERVICE = 0x106;
		
    /**
     * SKU_ID and SKU_NUM are parallel arrays, so the same index pairs an item with the coins it
     * grants, e.g. "sku_999" at index 2 grants 80000.
     */
    private static final String[] SKU_ID = {"sku_199", "sku_499", "sku_999", "sku_1999", "sku_4999", "sku_9999"}; 
    private static final int[] SKU_NUM = {10000, 30000, 80000, 200000, 600000, 1500000};
    /**
     * Request code passed to the purchase flow so that handleActivityResult can claim the matching
     * result.
     */
    private final static int REQUESTCODE = 10001;  
    
    /**
     * Created while the activity is constructed, so messages are handled on the main thread
     * whichever thread sends them.
     */
    public Handler handler = new Handler(){
    	public void handleMessage(Message msg){
    		// Codes 0/1 show or hide the bottom ad, 5/6 the top ad, 2 shows the full-screen ad, 3
    		// opens the rating page and 4 opens more games; showing is gated by GameData.AD, but
    		// hiding is not.
    		switch(msg.what){
    		case 0:
    			if(GameData.AD){
					ads_view.setVisibility(View.VISIBLE);	
    			}
				break;
    		case 1:
    			ads_view.setVisibility(View.GONE);
    			break;
    		case 2:	
    			if(GameData.AD){
	    	        FullScreen.isShowing();
	    	        FullScreen.showFullScreen(current_activity, 10);
    			}			
    			break;
    		case 3:
    			PlatformRate();
    			break;
    		case 4:
    			PlatformMoreGame();
    			break;
    		case 5:
    			if(GameData.AD){
					ads_view2.setVisibility(View.VISIBLE);	
    			}
				break;
    		case 6:
    			ads_view2.setVisibility(View.GONE);
    			break;
    		case 7:
    			if(!FullScreen.isShowing()){			    	
    				FullScreen.closeFullScreen();       				
    			}
    			
    			break;
   			
    		case MSG_199:
                callBilling(SKU_ID[0]);
                break;
    		case MSG_499:
                callBilling(SKU_ID[1]);
                break;
    		case MSG_999:
    			callBilling(SKU_ID[2]);
    			break;
    		case MSG_1999:
    			callBilling(SKU_ID[3]);
    			break;
    		case MSG_4999:
    			callBilling(SKU_ID[4]);
    			break;
    		case MSG_9999:
    			callBilling(SKU_ID[5]);
    			break;
            // Warns the player with a dialog when billing setup has not finished.
            case MSG_CHECK_PURCHASE_SERVICE: 
                if(!mHelper.getSetupDoneState()){
                	showIAPNotSetupDialog();
                }
    			
    		}
    	}
    };
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first because PlatformRate, PlatformMoreGame and the dialogs read current_activity.
		current_activity=this;
		vt = (Vibrator) getSystemService(VIBRATOR_SERVICE);
	    DoodleMobileAnaylise.onCreate(this,0);
	    creatBilling();
		initialize(new NewMagicDefence(this), false);		
		
		// Ad views are added after initialize so they lie on top of the game's view.
		CreateAdsContentView();
	}
	
	@Override
	protected void onStart() {
	     FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	     super.onStart();
	}

	@Override
	protected void onStop() {
		FlurryAgent.onEndSession(this);
	    DoodleMobileAnaylise.onStop(this);
	    super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// Releases the billing helper and drops the listeners, then saves game data and clears
		// loaded assets before System.exit ends the whole process.
		if(mHelper != null)
		  mHelper.dispose();
		mHelper = null;
		mGotInventoryListener = null;
		mPurchaseFinishedListener = null;
		mConsumeFinishedListener = null;
	
		GameData.save();
		GameAssets.assetmanager.clear();
		super.onDestroy();
		System.exit(0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The full-screen ad gets the key first; otherwise Back is taken over to ask before
		// exiting, so it never reaches the default handler.
		if(FullScreen.onFullScreenKeyDown(keyCode,event)){
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_BACK){		
			showExitDialog();		
			return true;
		}else
			return super.onKeyDown(keyCode, event);
	}
		
	@Override
    public void onWindowFocusChanged(boolean hasFocus){
        // ShopScreen.render reads this flag and clears it to resume music after focus returns.
        GameData.FOCUS=hasFocus;
        super.onWindowFocusChanged(hasFocus);        
    }
	
	/**
	 * Sets the dialog width to 70% of the screen width, e.g. 800 px gives 560, with height
	 * wrapping the content; every caller runs it after show().
	 */
	private void setDialogWidth(AlertDialog dialog){
	   	  DisplayMetrics metrics = new DisplayMetrics();  
	      getWindowManager().getDefaultDisplay().getMetrics(metrics);
	      WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); 
	      params.width = (int)(metrics.widthPixels * 0.7f);
	      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
	      dialog.getWindow().setAttributes(params);      
	      return;
	}
    /**
     * The exit dialog carries a feature view only when ads are on; Yes finishes the activity, and
     * touching outside does not close it.
     */
    private void showExitDialog() {
   		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
   		View featureView = layoutInflater.inflate(R.layout.dm_dialog_layout, null);
   		FeatureView featureview_layout = (FeatureView)featureView.findViewById(R.id.featureview_horizontal);
   		featureview_layout.setVisibility(View.VISIBLE);
   		featureview_layout.reset();
   		
		AlertDialog.Builder builder = new AlertDialog.Builder(current_activity).setTitle("Are you sure exit?").setPositiveButton(
   				"Yes", new DialogInterface.OnClickListener() {
   					public void onClick(DialogInterface dialog, int which) {   
   						current_activity.finish();   						
   					}
   				});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
   					public void onClick(DialogInterface dialog, int which) {
   						dialog.dismiss();
   						
   					}
   				});
		if(GameData.AD)
			   	    builder.setView(featureView);  
   		
   		final AlertDialog dialog = builder.create();
   		dialog.setCanceledOnTouchOutside(false);
   		dialog.show();   		
   		setDialogWidth(dialog);    		
        
   	}
	private void showIAPNotSetupDialog() {

   		AlertDialog.Builder builder = new AlertDialog.Builder(current_activity).setIcon(R.drawable.dialogicon)
   		.setTitle("Service is not setup").setMessage("Billing service is not setup, you can still play this game but should not purchase at this time!")
   				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
   					public void onClick(DialogInterface dialog, int which) {
   						dialog.dismiss();  						
   					}
   				});
   		final AlertDialog dialog = builder.create();
   		dialog.setCanceledOnTouchOutside(false);
   		dialog.show();
    		
   		setDialogWidth(dialog);
    		
	}
	private void showPurchaseFailedDialog() {

   		AlertDialog.Builder builder = new AlertDialog.Builder(current_activity).setIcon(R.drawable.dialogicon)
   		.setTitle("Purchase failed").setMessage("Purchase failed, try again or reload the game to purchase.")
   				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
   					public void onClick(DialogInterface dialog, int which) {
   						dialog.dismiss();
   						
   					}
   				});
   		final AlertDialog dialog = builder.create();
   		dialog.setCanceledOnTouchOutside(false);
   		dialog.show();
    		
   		setDialogWidth(dialog);
   	}
	String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	private IabHelper mHelper;
	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener;
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener; 
	private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener; 
	
    /**
     * If the helper cannot be built, the exception is dropped and mHelper stays null, so setup is
     * skipped. When setup succeeds, the inventory is queried, and mGotInventoryListener is read
     * from the field at the moment that callback runs.
     */
    public void creatBilling(){
		
    	try{
            mHelper = new IabHelper(this, base64EncodedPublicKey);
    	}catch(Exception e){
    		
    	}
        
    	if(mHelper != null){
            mHelper.enableDebugLogging(true);
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
        	    public void onIabSetupFinished(IabResult result) {
        	        if (result.isSuccess()) {
        	        	mHelper.queryInventoryAsync(mGotInventoryListener);
        	        }
        	    }
            });
        }
    	
        // A purchase that did not fail is consumed at once, so the SKU can be bought again; coins
        // are credited by the consume listener, not here.
        mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
    	    public void onIabPurchaseFinished(IabResult result, Purchase purchase){
    	        if (!result.isFailure()) { 
    	        	mHelper.consumeAsync(purchase, mConsumeFinishedListener);
    	        }
    	    }
        };

        // Credits coins only when the consume succeeds: the SKU is matched against SKU_ID, and its
        // SKU_NUM amount is saved, logged and reported to callback. A null or unknown SKU still
        // shows the success toast but credits nothing.
        mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
    	    public void onConsumeFinished(Purchase purchase, IabResult result) {
    	        if (result.isSuccess()) {
    	        	Toast.makeText(NewMagicDefenceActivity.this, "Purchase successful.",   Toast.LENGTH_LONG).show();
                    String sku_id = purchase.getSku();
                    if(sku_id != null){
                    	for(int i = 0; i < SKU_ID.length; i++){
                    		if(sku_id.equals(SKU_ID[i])){
                    	     GameData.saveBillingCoin(SKU_NUM[i]);
                    	     FlurryAgent.logEvent("inapp_billing_success, item num is: "+SKU_NUM[i]);
                    	     if(callback != null)
                    	    	 callback.purchaseSuccess();
                    	     break;
                    		}
                    	}
                    }
                    return;
    	        }else {
    	            Toast.makeText(NewMagicDefenceActivity.this, "Error Purchasing. If money charged, reopen the game.",   Toast.LENGTH_LONG).show();
    	        }

    	    }
        };

        // Consumes a purchase still owned at startup so its coins are credited; the break means
        // only the first owned SKU, in SKU_ID order, is handled per query.
        mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
    	    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
    	        if (!result.isFailure()) {
     	        	for(int i = 0; i < SKU_ID.length; i++){
     	        	    if (inventory.hasPurchase(SKU_ID[i])) {
     	        	    	mHelper.consumeAsync(inventory.getPurchase(SKU_ID[i]), mConsumeFinishedListener);
     	        	    	break;
     	        	    }
     	        	}
    	        }
    	    }
        };

    }
    
	/**
	 * Any exception thrown while launching the purchase flow shows the purchase-failed dialog
	 * instead of propagating.
	 */
	private void callBilling(String sku_id){
		  try{
			  mHelper.launchPurchaseFlow(this, sku_id, REQUESTCODE,  mPurchaseFinishedListener, null);
		  }catch(Exception e){
			  showPurchaseFailedDialog();
		  }
    }
    

    /**
     * Billing results go to the helper first; only results it does not claim reach the default
     * handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
