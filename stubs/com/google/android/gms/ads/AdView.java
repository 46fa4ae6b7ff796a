// Stand-in for the ad SDK's banner AdView: no ad is ever loaded, so it shows nothing and takes no
// room in its layout.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Always 0 by 0; the SDK's banner takes its ad's size.
		setMeasuredDimension(0, 0);
	}
}
