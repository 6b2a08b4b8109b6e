/*
 * Sets the panel's stretch slider to position 50 (stretchValue 0.5) when its label's click count
 * exceeds one, as on a double or triple click.
 */
package ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
   * sets the stretch slider to 50 on a double click
   */
final class StretchResetListener extends MouseAdapter
{

  private OffsetRotateStretchPanel panel;

  StretchResetListener (OffsetRotateStretchPanel panel)
  {
      super();
      this.panel= panel;
  }

  @Override
  public final void mouseClicked(MouseEvent event) {
      if(event.getClickCount()>1){
          this.panel.stretchSlider.setValue(50);
      }
  }
}
