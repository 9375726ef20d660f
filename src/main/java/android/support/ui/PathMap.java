/*
 * A Path that carries its own Paint, an anti-aliased stroke, so a shape built with the chainable
 * move, line and quad calls is drawn in one step by draw(Canvas). The no-argument constructor uses
 * stroke width 1 and Color.BLACK.
 */
package android.support.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.tool.Color;

// 路径地图，可做贝塞尔曲线，自己定义网格线
public class PathMap extends Path {

	public Paint paint;

	public PathMap() {
		this(1, Color.BLACK);
	}

	public PathMap(int width, int color) {
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(width);
		paint.setColor(color);
		paint.setAntiAlias(true);
	}

	public PathMap move(int left, int top) {
		super.moveTo(left, top);
		return this;
	}

	public PathMap line(int x, int y) {
		super.lineTo(x, y);
		return this;
	}

	/**
	 * Moves first, so the segment starts a new contour instead of joining the current end point.
	 */
	public PathMap line(int startLeft, int startTop, int stopLeft, int stopTop) {
		move(startLeft, startTop);
		line(stopLeft, stopTop);
		return this;
	}
	
	public PathMap quad(int startLeft, int startTop, int stopLeft, int stopTop) {
		super.quadTo(startLeft, startTop, stopLeft, stopTop);
		return this;
	}

	/**
	 * level places the control point as a fraction of the span; e.g. type 1 from (0,0) to (100,50)
	 * with level 0.5 gives control (50,0). Types 0 and 2 join two curves at the midpoint (hx / 2
	 * is integer division); any other type adds only the move.
	 */
	public PathMap quad(int startLeft, int startTop, int stopLeft, int stopTop,
			float level, int type) {
		int hx = stopLeft - startLeft, hy = stopTop - startTop;
		move(startLeft, startTop);
		switch (type) {
		case 0:// 经中点的水平S形曲线
				quadTo(startLeft + hx * level, startTop, startLeft + hx / 2,
						startTop + hy / 2);
				quadTo(startLeft + hx * (1 - level), stopTop, stopLeft, stopTop);
			break;
		case 1:// 水平方向控制点
			quadTo(startLeft + hx * level, startTop, stopLeft, stopTop);
			break;
		case 2:// 经中点的垂直S形曲线
			quadTo(startLeft, startTop + hy * level, startLeft + hx / 2,
					startTop + hy / 2);
			quadTo(stopLeft, startTop + hy * (1 - level), stopLeft, stopTop);
			break;
		case 3:// 垂直方向控制点
			quadTo(startLeft, startTop + hy * level, stopLeft, stopTop);
			break;
		}
		return this;
	}

	public PathMap draw(Canvas canvas) {
		canvas.drawPath(this, paint);
		return this;
	}

}
