package ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
   * resets the rotate slider to 0 on a double click
   */
final class RotateResetListener extends MouseAdapter
{

  private OffsetRotateStretchPanel panel;

  RotateResetListener (OffsetRotateStretchPanel panel)
  {
      super();
      this.panel= panel;
  }

  @Override
  public final void mouseClicked(MouseEvent event) {
      if(event.getClickCount()>1){
          this.panel.rotateSlider.setValue(0);
      }
  }
}
