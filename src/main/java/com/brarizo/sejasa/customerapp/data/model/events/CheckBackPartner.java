package com.brarizo.sejasa.customerapp.data.model.events;

/**
 * Event bus marker without data: the back key was pressed on the partner tab
 */
public class CheckBackPartner {
}
