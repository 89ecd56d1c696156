/*
 * Lets other code learn when a purchase has credited coins.
 */
package com.wellaza.zhaoming.bolun.game;

public interface PurchaseCallBack
{
	public void purchaseSuccess();
}
