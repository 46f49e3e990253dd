// Stands for WorkManager's WorkSpec.
package model

interface WorkItem
