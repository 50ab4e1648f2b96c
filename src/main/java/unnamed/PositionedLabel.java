/*
 * Holds a dated text label and computes its absolute x and y from a base point.
 */
package unnamed;

import java.util.Date;

public final class PositionedLabel {
  public String text;
  public double offsetX;
  public Date date;
  public double gap;
  public double x,y;
  public double startX,width;

  public PositionedLabel(String text,double startX,double endX,double y,double gap,Date date) {
    this.text=text;
    this.startX=startX;
    // The endX argument is stored in offsetX, and the y argument is stored in width.
    this.offsetX=endX;
    this.width=y;
    this.gap=gap;
    this.date=date;
  }

  /**
   * Example: base (100,50) with startX 10, offsetX 4, width 20 and gap 5 gives x=106 and y=65.
   */
  public final void updatePosition(double baseX,double baseY) {
    x=baseX+startX-offsetX;
    y=baseY+width-gap;
  }
}
