/*
 * A ColorStateList built from normal, pressed and selected colours. Missing colours are filled in:
 * the two-argument form reuses pressed for selected, and the one-argument form derives pressed
 * from normal at alpha 150.
 */
package android.support.ui;

import android.content.res.ColorStateList;
import android.support.tool.Color;

public class ColorState extends ColorStateList
{
  public ColorState(int normal,int pressed,int selected)
  {
    // Rows are matched in order, so pressed wins over selected.
    super(new int[][]{
            {android.R.attr.state_enabled,-android.R.attr.state_selected,-android.R.attr.state_pressed},
            {android.R.attr.state_pressed},
            {android.R.attr.state_selected,-android.R.attr.state_pressed}
          },new int[]{
            normal,
            pressed,
            selected});
  }
  
  public ColorState(int normal,int pressed)
  {
    this(normal,pressed,pressed);
  }

  public ColorState(int normal)
  {
    this(normal,Color.setAlpha(normal,150));
  }
  @Override
  public ColorState withAlpha(int alpha)
  {
    super.withAlpha(alpha);
    return this;
  }
}
