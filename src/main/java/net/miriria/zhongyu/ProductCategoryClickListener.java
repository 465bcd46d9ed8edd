/*
 * Click listener that opens ContentAcitvity on top of the product activity, passing a fixed
 * product-category page address in its "url" extra.
 */
package net.miriria.zhongyu;

import android.content.Intent;
import android.view.View;

class ProductCategoryClickListener implements View.OnClickListener {

	final PurductActivity activity;

	ProductCategoryClickListener(PurductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ContentAcitvity.class);
		intent.putExtra("url",
				"http://www.shop-host.example/mobile/product/productclass.aspx");
		activity.startActivity(intent);
	}

}
