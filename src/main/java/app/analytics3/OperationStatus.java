/*
 * Three outcome constants for an operation: success, service not available, or service error.
 */
package app.analytics3;

public enum OperationStatus {
    OPERATION_SUCCESS,
    SERVICE_NOT_AVAILABLE,
    SERVICE_ERROR
}
