package com.valdelio.ebooksystem.model.eventbus;

// Posted while the customer chat is open or paused.
public class EventBusCustomerMsg {
}
