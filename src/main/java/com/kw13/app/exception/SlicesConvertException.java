/*
 * Checked exception that carries only a message; MedicineVO.convertTo throws it when a saved entry
 * cannot be rebuilt.
 */
package com.kw13.app.exception;

public class SlicesConvertException extends Exception{
    public SlicesConvertException(String message) {
        super(message);
    }
}
