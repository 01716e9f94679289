package com.teldarix.stravazpot.upload.rest;

/**
 * Interface with no members. It serves only as a type.
 */
public interface UploadRest {
}
