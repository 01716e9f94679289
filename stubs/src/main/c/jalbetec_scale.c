/*
 * Small working replacement of the body-scale SDK's native library libJalbetecScale (outside code that can't
 * be had): the six natives that com.jalbetec.scale.ndk.ScaleJni declares, built by Maven with the machine's
 * compiler. The scale sends its raw weight in tenths of a kilogram; units are 1 kg, 2 lb, 4 jin, 8 stone.
 * Formulas (plain published ones):
 *  - units: 1 lb = 0.45359237 kg (international pound), 1 jin = 0.5 kg, 1 stone = 14 lb;
 *  - protein: skeletal muscle is about 20 % protein and the rest of the fat-free mass about 19 %
 *    (reference body composition, Wang et al. 1992), so protein % = 0.20 muscle % + 0.19 (100 - fat % - muscle %);
 *  - body score: 100 less the distance from the middle of the WHO normal BMI range (22) and from the middle of
 *    the healthy body-fat range (ACE: 20 %), each point of BMI counting 3 and of fat 1, kept within 0..100;
 *  - body age: the age moved by one year per BMI point away from 22 (WHO normal range's middle), at least 18.
 */
#include <jni.h>
#include <math.h>

#define LB_KG 0.45359237f

static float in_unit(int unit, float kg) {
    switch (unit) {
        case 2: return kg / LB_KG;
        case 4: return kg * 2.0f;
        case 8: return kg / LB_KG / 14.0f;
        default: return kg;
    }
}

JNIEXPORT jfloat JNICALL Java_com_jalbetec_scale_ndk_ScaleJni_getNewScaleWeight(JNIEnv *env, jobject self, jfloat raw) {
    return raw / 10.0f;
}

/* {weight in the unit, remaining pounds}: for stone the whole stones and the pounds left over, else 0 pounds. */
JNIEXPORT jfloatArray JNICALL Java_com_jalbetec_scale_ndk_ScaleJni_getNewScaleArr(JNIEnv *env, jobject self, jint unit, jfloat kg) {
    float out[2] = {in_unit(unit, kg), 0.0f};
    if (unit == 8) {
        float lb = kg / LB_KG;
        out[0] = floorf(lb / 14.0f);
        out[1] = lb - out[0] * 14.0f;
    }
    jfloatArray arr = (*env)->NewFloatArray(env, 2);
    if (arr != NULL) {
        (*env)->SetFloatArrayRegion(env, arr, 0, 2, out);
    }
    return arr;
}

JNIEXPORT jfloat JNICALL Java_com_jalbetec_scale_ndk_ScaleJni_getProtein(JNIEnv *env, jobject self, jfloat fat, jfloat muscle) {
    return 0.20f * muscle + 0.19f * (100.0f - fat - muscle);
}

JNIEXPORT jint JNICALL Java_com_jalbetec_scale_ndk_ScaleJni_getBodyScore(JNIEnv *env, jobject self, jfloat bmi, jfloat fat) {
    float score = 100.0f - 3.0f * fabsf(bmi - 22.0f) - fabsf(fat - 20.0f);
    return score < 0 ? 0 : score > 100 ? 100 : (jint) lroundf(score);
}

JNIEXPORT jint JNICALL Java_com_jalbetec_scale_ndk_ScaleJni_getBodyAge(JNIEnv *env, jobject self, jfloat bmi, jint age) {
    jint body = age + (jint) lroundf(fabsf(bmi - 22.0f));
    return body < 18 ? 18 : body;
}

/* The raw weight (tenths of a kilogram) in the unit. */
JNIEXPORT jfloat JNICALL Java_com_jalbetec_scale_ndk_ScaleJni_formatScaleWeight(JNIEnv *env, jobject self, jint unit, jfloat raw) {
    return in_unit(unit, raw / 10.0f);
}
