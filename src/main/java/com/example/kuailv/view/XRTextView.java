/*
 * Draws its text one character at a time onto the canvas instead of using TextView's own layout.
 * It wraps lines itself to the parent's measured width minus the padding and margin fields.
 * Characters whose index falls inside a colorIndex range are drawn in blue. Both constructors set
 * up two anti-aliased paints with the same text size: a normal one in textColor and a highlight
 * one in blue. After drawing, onDraw sets the view's height from the number of lines used.
 */
package com.example.kuailv.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.example.kuailv.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 自定义的富文本的TextView
 */
@SuppressLint("DrawAllocation") public class XRTextView extends TextView{

	private float availableWidth;  //显示文字的宽度（可用宽度）
	private Paint normalPaint=new Paint();   //画笔，用于画普通字体
	private Paint highlightPaint=new Paint();  //画笔，用于画需要高亮显示的文字
	private float paddingLeft;  //左侧补白
	private float paddingRight; //右侧补白
	private float marginLeft;   //左边距
	private float marginRight; //右边距
	private int textColor;      //文字颜色
	private float spacing = 0;  //字符之间的间隔
	private float myLineSpacing = 1.5f; //行间隔
	private JSONArray colorIndex;	//对需要高亮显示的文字进行存储（格式如[[1,3],[4,5]]），起始下标包含，结束下标不包含
	private float myTextSize;      //字体大小
	private String text;      //内容
	private final String namespace="com.example.kuailv.CustomTextView"; //定义命名空间

	public XRTextView(Context context,float myTextSize,int textColor,float paddingLeft,float paddingRight,float marginLeft,float marginRight) {
		super(context);

		this.myTextSize=myTextSize;
		this.textColor=textColor;
		this.paddingLeft=paddingLeft;
		this.paddingRight=paddingRight;
		this.marginLeft=marginLeft;
		this.marginRight=marginRight;

		normalPaint.setTextSize(myTextSize);// 将大小赋值给画笔
		normalPaint.setColor(textColor);  //将颜色赋值给画笔
		this.normalPaint.setAntiAlias(true); // 设置画笔的锯齿效果
		this.highlightPaint.setAntiAlias(true); // 设置画笔的锯齿效果
		highlightPaint.setTextSize(myTextSize);// 将大小赋值给画笔
		highlightPaint.setColor(Color.BLUE);  //将颜色赋值给画笔
	}

	public XRTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Integers are read from the custom namespace; when an attribute is absent the size falls
		// back to 21 and the right margin to 30.
		this.myTextSize=attrs.getAttributeIntValue(namespace, "textSize", 21);
		this.textColor=attrs.getAttributeIntValue(namespace, "textColor",getResources().getColor(R.color.qblack));
		this.paddingLeft=attrs.getAttributeIntValue(namespace, "paddingLeft",0);
		this.paddingRight=attrs.getAttributeIntValue(namespace, "paddingRight",0);
		this.marginLeft=attrs.getAttributeIntValue(namespace, "marginLeft",0);
		this.marginRight=attrs.getAttributeIntValue(namespace, "marginRight",30);

		normalPaint.setTextSize(myTextSize);// 将大小赋值给画笔
		normalPaint.setColor(textColor);  //将颜色赋值给画笔
		this.normalPaint.setAntiAlias(true); // 设置画笔的锯齿效果
		this.highlightPaint.setAntiAlias(true); // 设置画笔的锯齿效果
		highlightPaint.setTextSize(myTextSize);// 将大小赋值给画笔
		highlightPaint.setColor(Color.BLUE);  //将颜色赋值给画笔
	}

	public JSONArray getColorIndex() {
		return colorIndex;
	}

	public void setColorIndex(JSONArray colorIndex) {
		this.colorIndex = colorIndex;
	}

	/**
	 * 判断当前字是否需要高亮显示
	 * @param index 字符的下标
	 * @return 需要高亮显示时返回true
	 * @throws JSONException
	 */
	public boolean isHighlighted(int index) throws JSONException{
		if(colorIndex==null){
			return false;
		}
		// Each entry is a two-element pair with the end excluded: [[1,3]] matches indexes 1 and 2
		// but not 3. A malformed entry throws JSONException to the caller.
		for(int i=0;i<colorIndex.length();i++){
			JSONArray colorRange=colorIndex.getJSONArray(i);
			int firstNum=colorRange.getInt(0);
			int secondNum=colorRange.getInt(1)-1;
			if(index>=firstNum && index<=secondNum){
				return true;
			}
		}
		return false;
	}

	/**
	 * 自定义TextView继承实现onDraw函数
	 */
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// 获取父级的宽度，用于自适应换行
		availableWidth = (((View) getParent()).getMeasuredWidth()-paddingLeft-paddingRight-marginLeft-marginRight); // 设置字符的可用宽度
		this.text = this.getText().toString();
		if(text==null){
			return;
		}

		char[] mTextChars = text.toCharArray();// 获取要显示的字符数组

		float oneWordWidth = 0; // 当前行已绘製的宽度，即下一个字符的x坐标
		int lineCount = 0; // 初始化行数
		for (int i = 0; i < mTextChars.length; i++) {
			float charWidth = normalPaint.measureText(mTextChars, i, 1); // 计算下一个字符的宽度
			// A newline only starts a new line and draws nothing; its measured width is not used.
			if (mTextChars[i] == '\n') { // 如果当前字符为换行（即分段）
				oneWordWidth = 0; // 重置行宽
				lineCount++; // 增加行数计数
			} else {
				if (availableWidth - oneWordWidth < charWidth) { // 如果剩余宽度不足以容纳当前字符，则换行
					lineCount++; // 增加行数计数
					oneWordWidth = 0; // 重置行宽
				}
				boolean colorBoo=false;
				//绘製字符的长度，x轴方向上的起始坐标，y轴方向上面的起始坐标, 然后就是画笔的属性设置啦
				try {
					// Index i counts every char, newlines included, so colorIndex ranges are
					// offsets into the whole string.
					colorBoo=isHighlighted(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(colorBoo){
					canvas.drawText(mTextChars, i, 1, paddingLeft+oneWordWidth, myLineSpacing * (myTextSize * (lineCount + 1)), highlightPaint);  //绘製需要高亮显示的文字
				}else{
					canvas.drawText(mTextChars, i, 1, paddingLeft+oneWordWidth, myLineSpacing * (myTextSize * (lineCount + 1)), normalPaint); // 绘製普通文字
				}
				// 非ASCII字符（、，。：！除外）之后加上字符间隔
				if (mTextChars[i] > 127 && mTextChars[i]!='、' && mTextChars[i]!='，' && mTextChars[i]!='。' && mTextChars[i]!='：' && mTextChars[i]!='！'){
					oneWordWidth += charWidth + spacing; // 增加当前所绘製的文本的宽度及字符间隔
				}else{
					oneWordWidth += charWidth; // 增加当前所绘製的文本的宽度
				}
			}
		}
		// For two lines at size 21 and spacing 1.5, this gives 1.5 × 42 + 10 = 73.
		this.setHeight((int)(myLineSpacing * ((int)myTextSize*(lineCount + 1))+10));
	}


	public float getSpacing() {
		return spacing;
	}

	public void setSpacing(float spacing) {
		this.spacing = spacing;
	}

	public float getMYLineSpacing() {
		return myLineSpacing;
	}

	public void setMYLineSpacing(float mYLineSpacing) {
		myLineSpacing = mYLineSpacing;
	}

	public float getMYTextSize() {
		return myTextSize;
	}

	/**
	 * Keeps both paints in step with the stored size, which onDraw also uses for line positions.
	 */
	public void setMYTextSize(float mYTextSize) {
		myTextSize = mYTextSize;
		this.normalPaint.setTextSize(myTextSize);
		this.highlightPaint.setTextSize(myTextSize);
	}
}
