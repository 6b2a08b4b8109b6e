package ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
   * Listener to react on offset slider changes
   */
final class OffsetChangeListener implements ChangeListener {

  private OffsetRotateStretchPanel panel;
  /**
   * @param panel the panel holding the offset, stretch and rotate sliders
   */
  OffsetChangeListener(OffsetRotateStretchPanel panel) {
      this.panel=panel;
  }

  /**
   * delegate the values to the controller
   * @param event change event
   */
  @Override
  public final void stateChanged(ChangeEvent event) {
      event.getSource();
      this.panel.controller.setTransform(
              panel.offsetSlider.getValue()/100f,
          panel.stretchSlider.getValue()/100f,
              panel.rotateSlider.getValue()/100f);
  }
}
