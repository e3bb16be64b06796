package com.elvetor.maggi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView
{
	// With wrap_content height, measure at full height so the grid is not scrollable inside a parent
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Only wrap_content is changed; fixed or match_parent heights keep the spec the parent
		// gave.
		if (getLayoutParams().height == LayoutParams.WRAP_CONTENT)
		{
			// Integer.MAX_VALUE >> 2 keeps the size within the 30 bits a MeasureSpec holds; a
			// larger value would spill into the mode bits. AT_MOST lets the grid take its full
			// content height.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);		
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public MyGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public MyGridView(Context context)
	{
		super(context);
	}
	
	public MyGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

}
