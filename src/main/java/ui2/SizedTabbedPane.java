package ui2;

import java.awt.Dimension;
import java.util.Enumeration;

import javax.swing.JTabbedPane;

import solvazo.UiScale;

/**
 * Tabbed pane whose preferred height follows the selected tab's rows and visible sections.
 */
public final class SizedTabbedPane extends JTabbedPane {

  /**
   * Creates a new instance of SizedTabbedPane
   */
  public SizedTabbedPane() {
      super();
      setBorder(null);
  }


  @Override
  public final Dimension getPreferredSize(){
    SectionedPanel panel=(SectionedPanel)this.getSelectedComponent();

    //calculate the height of visible sections
    int sectionHeight=0;
    for (Enumeration en=panel.sections.keys();en.hasMoreElements();){
      String s=(String)en.nextElement();
      SectionContent sc=(SectionContent)panel.sections.get(s);
      if (sc.isVisible()){
        // section visible
        sectionHeight+=sc.getPreferredSize().height;
      }
    }

    // add the default panel height
    int h=UiScale.getInstance().scale(25)+panel.totalRowHeight();
    if(sectionHeight>0){
        h+=sectionHeight;
    }

    return new Dimension(this.getSize().width,h);
  }

}
