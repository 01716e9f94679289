/*
 * Serializable holder of package-private ints for heart rate, respiratory rate, both blood
 * pressures and oxygen.
 */
package com.evvoza.sport.ProductNeed.entity;

import java.io.Serializable;

/**
 * 用于接收串口校准的血压数据
 */

public class HtBpOy implements Serializable {

    int heartRate;
    int respiratoryRate;
    int diastolicPressure;
    int systolicPressure;
    int oxygen;

}
