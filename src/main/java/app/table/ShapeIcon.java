/*
 * Paints a small polygon icon for a Swing button, with its look driven by the button's model
 * state. The constructor builds scaled diamond, triangle and square outlines and keeps one of
 * them, chosen by the kind number. paintIcon copies that outline to the paint position and fills
 * or strokes it in a color picked from the kind and the selected, pressed and armed flags. The
 * icon must sit on an AbstractButton, and it reports a square size of 12 scaled pixels.
 */
package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Stroke;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;

import solvazo.SolvaZoApp;
import solvazo.UiScale;

final class ShapeIcon
    implements Icon {
  private Polygon diamond;

  private Polygon rightTriangle;

  private Polygon leftTriangle;

  private Polygon square;

  /**
   * The outline chosen by the constructor, in icon-local coordinates; paintIcon only reads it.
   */
  private Polygon shape;

  /**
   * The constructor argument exactly as passed; paintIcon uses it to choose colors.
   */
  private int kind;

  public ShapeIcon(int iconKind) {
    UiScale.getInstance().scale(12);
    UiScale.getInstance().scale(12);

    diamond =
        new Polygon(new int[] { UiScale.getInstance().scale(7), UiScale.getInstance().scale(13),
            UiScale.getInstance().scale(7), UiScale.getInstance().scale(2),
            UiScale.getInstance().scale(7) }, new int[] {
            UiScale.getInstance().scale(2), UiScale.getInstance().scale(7),
            UiScale.getInstance().scale(13), UiScale.getInstance().scale(7),
            UiScale.getInstance().scale(2) }, 5);

    // A vertical edge at x=3 running from y=2 to y=13 with its apex at (8,7), so the triangle
    // points right; the first point is repeated to close it.
    rightTriangle =
        new Polygon(new int[] { UiScale.getInstance().scale(3), UiScale.getInstance().scale(8),
            UiScale.getInstance().scale(3), UiScale.getInstance().scale(3) }, new int[] {
            UiScale.getInstance().scale(2), UiScale.getInstance().scale(7),
            UiScale.getInstance().scale(13), UiScale.getInstance().scale(2) }, 4);

    // A vertical edge at x=13 with its apex at (7,7), so the triangle points left.
    leftTriangle =
        new Polygon(new int[] { UiScale.getInstance().scale(13), UiScale.getInstance().scale(13),
            UiScale.getInstance().scale(7), UiScale.getInstance().scale(13) }, new int[] {
            UiScale.getInstance().scale(2), UiScale.getInstance().scale(13),
            UiScale.getInstance().scale(7), UiScale.getInstance().scale(2) }, 4);

    new Polygon(new int[] { UiScale.getInstance().scale(4), UiScale.getInstance().scale(11),
        UiScale.getInstance().scale(11), UiScale.getInstance().scale(4),
        UiScale.getInstance().scale(4) }, new int[] { UiScale.getInstance().scale(4),
        UiScale.getInstance().scale(4), UiScale.getInstance().scale(11),
        UiScale.getInstance().scale(11), UiScale.getInstance().scale(4) }, 5);


    square =
        new Polygon(new int[] { UiScale.getInstance().scale(4), UiScale.getInstance().scale(11),
            UiScale.getInstance().scale(11), UiScale.getInstance().scale(4) }, new int[] {
            UiScale.getInstance().scale(4), UiScale.getInstance().scale(4),
            UiScale.getInstance().scale(11), UiScale.getInstance().scale(11) }, 4);

    // Kinds 1 and 4 and any unlisted value all draw the diamond, but kind keeps the raw value:
    // kind 7 selected paints a blue diamond, while kind 1 paints a gray one.
    shape = diamond;
    kind = 1;

    if (iconKind == 2) {
      shape = rightTriangle;
    } else if (iconKind == 3) {
      shape = leftTriangle;
    } else if (iconKind == 4) {
      shape = diamond;
    } else if (iconKind == 5) {
      shape = square;
    } else {
      shape = diamond;
    }
    kind = iconKind;
  }

  @Override
  public final void paintIcon(Component component, Graphics graphics, int x,
      int y) {
    // The cast throws ClassCastException if the icon is placed on a component that is not a
    // button.
    ButtonModel model = ((AbstractButton) component).getModel();
    // the shape at the place of the icon
    Polygon shape = new Polygon(this.shape.xpoints, this.shape.ypoints, this.shape.npoints);
    // Translating the stored outline itself would shift it again on every repaint, so only the
    // copy is moved.
    shape.translate(x, y);

    Graphics2D g2d = (Graphics2D) graphics;

    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);

    // Selected colors: kind 1 gets a light gray fill, 2 and 3 an orange fill, 5 a teal outline,
    // and every other kind a blue fill.
    if (model.isSelected()) {
      if (kind == 1) {
        g2d.setColor(Color.LIGHT_GRAY);

        g2d.fillPolygon(shape);
      } else {
        if ((kind == 2) || (kind == 3)) {
          g2d.setColor(SolvaZoApp.orangeColor);

          g2d.fillPolygon(shape);
          return;
        }
        if (kind == 5) {
          // The stroke is restored afterwards because the Graphics object is shared with later
          // painting.
          Stroke oldStroke = g2d.getStroke();
          g2d.setColor(SolvaZoApp.tealColor);

          g2d.setStroke(new BasicStroke(UiScale.getInstance().scale(3)));
          g2d.drawPolygon(shape);
          g2d.setStroke(oldStroke);
        } else {
          g2d.setColor(SolvaZoApp.blueColor);

          g2d.fillPolygon(shape);
          return;
        }
      }
    } else {
      // An unselected icon is drawn as an outline only: white while the mouse is pressed or armed
      // on it, black otherwise.
      if ((model.isPressed()) || (model.isArmed())) {
        g2d.setColor(Color.WHITE);
      } else
        g2d.setColor(Color.BLACK);

      g2d.drawPolygon(shape);
    }
  }

  @Override
  public final int getIconWidth() {
    // Width and height are both 12 scaled pixels, so the icon is square.
    return UiScale.getInstance().scale(12);
  }

  @Override
  public final int getIconHeight() {
    return UiScale.getInstance().scale(12);
  }
}
