/*
 * Immutable event carrying an int screen code that is set once in the constructor.
 */
package com.brarizo.sejasa.customerapp.data.model.events;

public class ChangeScreen {

    private int screen;

    public ChangeScreen(int screen){
        this.screen =screen;
    }

    public int getScreen() {
        return screen;
    }
}
