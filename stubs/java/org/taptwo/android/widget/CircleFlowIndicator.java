// Stand-in for the ViewFlow widget library's indicator: a circle a page, the current one filled.
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleFlowIndicator extends View {
	private final Paint inactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint active = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewFlow viewFlow;

	/**
	 * The library's style attributes for colours and radius are ignored here: the colours are
	 * fixed and the radius follows the height.
	 */
	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		inactive.setStyle(Paint.Style.STROKE);
		inactive.setColor(Color.GRAY);
		active.setColor(Color.rgb(0, 120, 200));
	}

	void setViewFlow(ViewFlow flow) {
		viewFlow = flow;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (viewFlow == null) {
			return;
		}
		float radius = getHeight() / 4f;
		int count = viewFlow.getChildCount();
		float left = (getWidth() - (count * 3 - 1) * radius) / 2 + radius;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * 3 * radius, getHeight() / 2f, radius,
					i == viewFlow.getCurrentScreenNum() ? active : inactive);
		}
	}
}
