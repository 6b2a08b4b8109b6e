package ui2;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

import javax.swing.JSlider;

/**
   * decreases the stretch slider by 1, by 5 with the menu shortcut key, by 10 with shift
   */
final class StretchDecrementListener implements ActionListener {

  private OffsetRotateStretchPanel panel;

  StretchDecrementListener(OffsetRotateStretchPanel panel) {
      this.panel=panel;

  }

  @Override
  public final void actionPerformed(ActionEvent evt) {
      JSlider slider = panel.stretchSlider;
      int m=1;
      if ((evt.getModifiers() & Toolkit.getDefaultToolkit().
          getMenuShortcutKeyMask()) != 0) {
          m = 5; // menu shortcut key
      } else if ((evt.getModifiers() & InputEvent.SHIFT_MASK) != 0) {
          m= 10; // shift ...
      }
      slider.setValue(slider.getValue() - m);
  }
}
