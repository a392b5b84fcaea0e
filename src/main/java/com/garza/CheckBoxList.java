/*
 * Shows a JList whose cells are the JCheckBox objects themselves, built once from the map's keys
 * and values in iteration order, so a LinkedHashMap's insertion order becomes the row order. The
 * check state lives only in those boxes, not in the JList selection model. Clicks, selectAll and
 * selectNone flip the boxes and repaint, and getSelectedValueItems reads the boxes back.
 */
package com.garza;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Lista de casillas de verificación: una por clave del mapa, en su orden y
 * marcada según su valor. Un clic en una entrada la marca o la desmarca.
 */
public class CheckBoxList<E> extends JList<JCheckBox> {

    private final DefaultListModel<JCheckBox> items = new DefaultListModel<>();

    public CheckBoxList(LinkedHashMap<String, Boolean> values) {
        for (Map.Entry<String, Boolean> value : values.entrySet()) {
            items.addElement(new JCheckBox(value.getKey(), value.getValue()));
        }
        setModel(items);
        // The renderer hands back the stored box unchanged, so isSelected and cellHasFocus have no
        // effect on how a row looks.
        setCellRenderer(new ListCellRenderer<JCheckBox>() {
            @Override
            public Component getListCellRendererComponent(JList<? extends JCheckBox> list,
                    JCheckBox checkBox, int index, boolean isSelected, boolean cellHasFocus) {
                return checkBox;
            }
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int index = locationToIndex(e.getPoint());
                // locationToIndex returns the nearest row even for a point in the empty area below
                // the last one, so the bounds check keeps such a click from toggling the last box.
                if (index != -1 && getCellBounds(index, index).contains(e.getPoint())) {
                    JCheckBox checkBox = items.get(index);
                    checkBox.setSelected(!checkBox.isSelected());
                    // Changing a box fires no list model event, so the list must be repainted by
                    // hand to show the new state.
                    repaint();
                }
            }
        });
    }

    public void selectAll() {
        setAll(true);
    }

    public void selectNone() {
        setAll(false);
    }

    private void setAll(boolean selected) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(selected);
        }
        repaint();
    }

    /**
     * Las claves marcadas, en el orden de la lista.
     */
    public List<String> getSelectedValueItems() {
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                selected.add(items.get(i).getText());
            }
        }
        return selected;
    }
}
