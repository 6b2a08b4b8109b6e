package ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
   * resets the offset slider to 0 on a double click
   */
final class OffsetResetListener extends MouseAdapter
{

  private OffsetRotateStretchPanel panel;

  OffsetResetListener (OffsetRotateStretchPanel panel)
  {
      super();
      this.panel= panel;
  }

  @Override
  public final void mouseClicked(MouseEvent event) {
      if(event.getClickCount()>1){
          this.panel.offsetSlider.setValue(0);
      }
  }
}
