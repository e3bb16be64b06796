package com.elvetor.maggi.obj;

/**
 * The answer of get_translate.php (Api.getTranslate, which nothing calls).
 */
public class ObjTranslate {
}
