package com.velmera.j7goodies;

public class TaskbarButtonEvent {

    /**
     * Событие обратного вызова TaskbarButton.
     */
    TaskbarButtonEvent(TaskbarButton taskbarButton) {
        this.taskbarButton = taskbarButton;
    }

    /**
     * Возвращает ссылку на текущий TaskbarButton.
     * @return TaskbarButton, вызвавший событие
     */
    public TaskbarButton getTaskbarButton() {
        return taskbarButton;
    }

    // fields
    private TaskbarButton taskbarButton;
}
