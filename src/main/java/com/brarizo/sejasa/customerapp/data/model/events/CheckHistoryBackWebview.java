package com.brarizo.sejasa.customerapp.data.model.events;

/**
 * Class event bus penanda tanpa data
 */

public class CheckHistoryBackWebview {
}
