/*
 * A Panel that draws every PathMap in its list on each onDraw; a list given to the constructor is
 * used as is, and add does not request a redraw.
 */
package android.support.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.support.tool.ArrayList;

public class PathPanel extends Panel {

	private ArrayList<PathMap> list = new ArrayList<>();

	public PathPanel(Context context) {
		super(context);
	}

	public PathPanel(Context context, ArrayList<PathMap> list) {
		super(context);
		this.list = list;
	}

	public PathPanel add(PathMap map) {
		list.add(map);
		return this;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (list.size() > 0) {
			for (PathMap map : list) {
				map.draw(canvas);
			}
		}
	}

}
