package ui2;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import solvazo.MainWindow;
import solvazo.UiScale;

/**
 * A panel that organizes its content into show-or-hide sections.
 */
public abstract class SectionedPanel extends JPanel {

    /**
     * The header panel of each row.
     */
    private JPanel[] rowPanels;

    /**
     * The content to toggle is added here.
     */
    private JPanel[] contentPanels;

    /**
     * Icon space.
     */
    protected ImageIcon blankIcon = null;

    /**
     * Hashtable of the sections (SectionContent objects).
     */
    public Hashtable sections = new Hashtable();

    /**
     * The main window.
     */
    protected MainWindow app;

    /**
     * Constructor; configures the panel.
     * @param app The main window.
     * @param rowCount The number of rows in the panel.
     */
    public SectionedPanel(MainWindow app, int rowCount) {

        this.rowPanels = new JPanel[rowCount];

        this.contentPanels = new JPanel[rowCount];

        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        this.app = app;

        blankIcon = new ImageIcon(app.blankIconSource);
        ImageIcon keyframeIcon = new ImageIcon(app.keyframeIconSource);
        ImageIcon editIcon = new ImageIcon(app.editIconSource);
        ImageIcon renderIcon = new ImageIcon(app.renderIconSource);
        ImageIcon helpIcon = new ImageIcon(app.helpIconSource);

        for (int i = 0; i < rowPanels.length; i++) {

            rowPanels[i] = new JPanel();
            rowPanels[i].setOpaque(true);
            rowPanels[i].setBackground(new Color(65, 65, 65));
            rowPanels[i].setLayout(new BoxLayout(rowPanels[i], BoxLayout.X_AXIS));

            JPanel contentPanel = new JPanel();
            contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.X_AXIS));
            contentPanel.setOpaque(true);
            contentPanel.setBackground(new Color(65, 65, 65));
            contentPanel.add(Box.createHorizontalStrut(UiScale.getInstance().scale(100)));

            contentPanels[i] = new JPanel();
            contentPanels[i].setLayout(new BoxLayout(contentPanels[i], BoxLayout.X_AXIS));
            contentPanels[i].setOpaque(true);
            contentPanels[i].setBackground(new Color(55, 55, 55));

            contentPanel.add(contentPanels[i]);

            rowPanels[i].setBorder(BorderFactory.createEmptyBorder(UiScale.getInstance().scale(5), UiScale.getInstance().scale(7), UiScale.getInstance().scale(2), UiScale.getInstance().scale(10)));

            contentPanel.add(Box.createHorizontalGlue());

            add(rowPanels[i]);
            add(contentPanel);
        }
    }

    /**
     * Add a section.
     * @param name The name.
     * @param content The content of the section.
     * @param row The row.
     */
    public final void addSection(String name, SectionContent content, int row) {
        sections.put(name, content);
        content.setVisible(false);
        contentPanels[row].add(content);
        contentPanels[row].add(Box.createHorizontalGlue());
    }

    /**
     * Show the named section.
     * @param name The name.
     */
    public final void showSection(String name) {
        Enumeration e = sections.keys();
        while (e.hasMoreElements()) {
            String title = (String)e.nextElement();
            SectionContent s = ((SectionContent)sections.get(title));
            if (title.equals(name)) {
                this.getSize();
                s.setVisible(true);
                s.onShow();
            }
        }
    }

    /**
     * Hide the named section.
     * @param name The name.
     */
    public final void hideSection(String name) {
        Enumeration e = sections.keys();
        while (e.hasMoreElements()) {
            String title = (String)e.nextElement();
            SectionContent s = ((SectionContent)sections.get(title));
            if (title.equals(name)) {
                s.setVisible(false);
                s.onHide();
            }
        }
    }

    /**
     * Hide all sections.
     */
    public final void hideAll() {
        Enumeration e = sections.keys();
        while (e.hasMoreElements()) {
            String title = (String)e.nextElement();
            SectionContent p = ((SectionContent)sections.get(title));
            boolean shown = p.isVisible();
            p.setVisible(false);
            if (shown) p.onHide();
        }
    }

    /**
     * Find a section by name.
     * @param name The name.
     * @return The section (a SectionContent).
     */
    public final SectionContent getSection(String name) {
        Enumeration e = sections.keys();
        while (e.hasMoreElements()) {
            String title = (String)e.nextElement();
            SectionContent s = ((SectionContent)sections.get(title));
            if (title.equals(name)) return s;
        }
        return null;
    }

    /**
     * Get the panel at the given row.
     * @param row The row.
     * @return The panel.
     */
    public final JPanel getRowPanel(int row) {
        return rowPanels[row];
    }

    /**
     * Get the summed preferred height of the row panels.
     * @return The height.
     */
    public final int totalRowHeight() {
        float result = 0;
        for (int i = 0; i < rowPanels.length; i++) {
            result += rowPanels[i].getPreferredSize().height;
        }
        return (int)result;
    }
}
